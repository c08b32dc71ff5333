package com.ralrobex.huancunmiaoqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.base.common.tools.SharedPreferenceUtil;
import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.PermissionDescription;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.list.entity.CleanFunction;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.presenter.manager.WasteToolsManager;
import com.ralrobex.cleanmodule.presenter.utils.CPUUtils;
import com.ralrobex.cleanmodule.view.OwnFragment;
import com.ralrobex.cleanmodule.view.settings.AboutUsActivity;
import com.ralrobex.cleanmodule.view.settings.SettingsActivity;
import com.ralrobex.cleanmodule.view.settings.WebActivity;
import com.ralrobex.layoutmodule.list.CleanRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Context context;

    @Before
    public void memoryInUse() {
        context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000L << 20;
        info.availMem = 1000L << 20;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // The CPU temperature is the host's own; a fresh cool-down makes it the code's cooled value.
        CPUUtils.coolDownCpu(context);
        // SharedPreferenceUtil keeps the first preferences it meets; an earlier test's are stale here.
        SharedPreferenceUtil.preferences = null;
        SharedPreferenceUtil.editor = null;
    }

    private static CleanWasteActivity openHome(ActivityController<CleanWasteActivity> controller) {
        CleanWasteActivity home = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsTabsStateAndRowsAndOpensItsPages() {
        ActivityController<CleanWasteActivity> controller = Robolectric.buildActivity(CleanWasteActivity.class);
        CleanWasteActivity home = openHome(controller);
        assertEquals(2, home.tabLayout.getTabCount());
        assertEquals("首页", text(home.tabLayout.getTabAt(0).getCustomView(), R.id.tv_menu_item));
        assertEquals("关于", text(home.tabLayout.getTabAt(1).getCustomView(), R.id.tv_menu_item));
        assertEquals(0, home.viewPager.getCurrentItem());

        View page = home.mFragments.get(0).getView();
        String[] needClean = home.getResources().getStringArray(R.array.array_need_clean_desc);
        assertTrue(Arrays.asList(needClean).contains(text(page, R.id.tv_status_text)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_clean).getVisibility());

        CleanRecyclerView cleanList = page.findViewById(R.id.rv_clean);
        assertEquals(Arrays.asList(1, 2, 4), types(cleanList));
        assertEquals("内存占用过高，建议立即清理", cleanList.items.get(0).getSubTitle());
        assertEquals("CPU温度正常", cleanList.items.get(1).getSubTitle());
        CleanRecyclerView funcList = page.findViewById(R.id.rv_extra_func);
        assertEquals(Arrays.asList(19, 9, 17), types(funcList));

        page.findViewById(R.id.iv_setting).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity settingsPage = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertEquals("关于", text(settingsPage.getWindow().getDecorView(), R.id.tv_top_title));

        WasteToolsManager.changeWasteClean();
        controller.pause().resume();
        String[] cleaned = home.getResources().getStringArray(R.array.array_cleaned_desc);
        assertTrue(Arrays.asList(cleaned).contains(text(page, R.id.tv_status_text)));
        assertEquals(View.GONE, page.findViewById(R.id.btn_clean).getVisibility());
    }

    private static java.util.List<Integer> types(CleanRecyclerView list) {
        java.util.List<Integer> types = new java.util.ArrayList<>();
        for (CleanFunction function : list.items) {
            types.add(function.getType());
        }
        return types;
    }

    @Test
    public void aboutTabRowsOpenTheirPagesAndTenQuickTapsAddTheProxySwitch() throws Exception {
        CleanWasteActivity home = openHome(Robolectric.buildActivity(CleanWasteActivity.class));
        home.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        OwnFragment own = (OwnFragment) home.mFragments.get(1);
        RecyclerView list = own.getView().findViewById(R.id.recyclerView_own_list);
        assertEquals(4, list.getAdapter().getItemCount());
        String[] titles = {"用户协议", "隐私政策", "权限使用规则", "关于"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(row(list, i), R.id.tv_item_own_function_title));
        }

        row(list, 1).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        Params params = web.getParcelableExtra(Constant.EXTRA_PAGE_PARAMS);
        assertEquals("隐私政策", params.getTitle());
        assertEquals(Constant.PRIVATE_POLICY, params.getUrl());

        row(list, 2).performClick();
        Intent rule = shadowOf(home).getNextStartedActivity();
        PermissionDescription rulePage = Robolectric.buildActivity(PermissionDescription.class, rule).setup().get();
        assertEquals(View.VISIBLE, rulePage.findViewById(R.id.tv_permission_manage).getVisibility());

        row(list, 3).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        AboutUsActivity aboutPage = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("v3.7.5", text(aboutPage.getWindow().getDecorView(), R.id.tv_app_version));

        View root = own.getView().findViewById(R.id.fl_root);
        for (int i = 0; i < 10; i++) {
            root.performClick();
            if (i == 8) {
                Thread.sleep(3100);
            }
        }
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            root.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        View proxy = row(list, 4);
        assertEquals("防代理", text(proxy, R.id.tv_item_own_function_title));
        SwitchCompat proxySwitch = proxy.findViewById(R.id.sc_item_own_function_switch);
        assertTrue(proxySwitch.isChecked());
        proxySwitch.setChecked(false);
        assertEquals(false, SharedPreferenceUtil.getBoolean(context, "noProxy", true));
    }
}

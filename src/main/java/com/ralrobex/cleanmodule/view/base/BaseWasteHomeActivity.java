/*
 * Home activity. After the base class inflates activity_clean, it restyles the status bar and
 * builds one or two pages from the subclass factories. It then wires the ViewPager and TabLayout,
 * gives each tab a custom view, and requests an interstitial ad. Two listeners keep the pager and
 * the tabs in step. Each time the window gains focus, a main-looper handler schedules the
 * splash-eye view 500 ms later, and onDestroy clears anything still pending.
 */
package com.ralrobex.cleanmodule.view.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnovik.ad.SplashEyeClickUtil;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.StatusBarUtils;
import com.ralrobex.cleanmodule.ads.AdInvoker;
import com.ralrobex.cleanmodule.list.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public abstract class BaseWasteHomeActivity extends BaseAppCompatActivity {

	public ViewPager viewPager;
	public TabLayout tabLayout;
	public ViewPagerAdapter pagerAdapter;
	public ArrayList<Fragment> mFragments = new ArrayList<>();
	public Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public int layoutResource() {
		return R.layout.activity_clean;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		viewPager = findViewById(R.id.home_content_vp);
		tabLayout = findViewById(R.id.tab_layout);
		initFragments();
		initListener();
		Log.i("BaseWasteHomeActivity", "initFragment" + mFragments.size());
		// With one page the tab strip is hidden but still takes its space, because it is INVISIBLE
		// rather than GONE.
		if (mFragments.size() <= 1) {
			tabLayout.setVisibility(View.INVISIBLE);
		}
		pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments);
		viewPager.setAdapter(pagerAdapter);
		// size - 1 keeps every page alive: two pages give a limit of 1. One page gives 0, which
		// ViewPager raises to its default of 1.
		viewPager.setOffscreenPageLimit(mFragments.size() - 1);
		// setupWithViewPager rebuilds the tabs from the adapter, so initTabs must run after it or
		// the custom views would be lost.
		tabLayout.setupWithViewPager(viewPager);
		initTabs();
		// 加载插屏广告
		AdInvoker.loadInteractAd(this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//窗口获得焦点之后执行showSplashEyeClick()
		if (hasFocus && handler != null) {
			// Posted on each focus gain; onDestroy clears any callback still pending.
			handler.postDelayed(() -> {
				SplashEyeClickUtil.showSplashEyeClick(this, () -> {});
			}, 500);
		}
	}

	@Override
	public int statusBarBackgroundResource() {
		return R.drawable.background_transparent;
	}

	public void initWindow() {
		// On M and later, the light-status-bar and fullscreen-layout flags replace the whole
		// visibility; older devices rely on StatusBarUtils for light mode.
		StatusBarUtils.with(this).init();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		} else {
			StatusBarUtils.setStatusBarLightMode(getWindow());
		}
	}

	public final void initListener() {
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// getTabAt assumes a tab exists for every page; selecting the custom view switches
				// its selector drawables.
				View view = tabLayout.getTabAt(position).getCustomView();
				view.setSelected(true);
			}
		});
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	public final void initFragments() {
		// Clearing first keeps a repeated call from duplicating pages.
		mFragments.clear();
		mFragments.add(newInstance());
		// The optional factory runs twice, once for the null test and once for the instance that
		// is added.
		if (newOwnerFragmentInstance() != null) {
			mFragments.add(newOwnerFragmentInstance());
		}
	}

	public abstract Fragment newInstance();

	public Fragment newOwnerFragmentInstance() {
		return null;
	}

	public final void initTabs() {
		// Only two labels and icons exist, matched by index to page order: first page 首页, second
		// page 关于.
		String[] tabsTxtArray = new String[]{"首页", "关于"};
		int[] tabsIconArray = new int[]{R.drawable.selector_tab_clean, R.drawable.selector_tab_about};

		for (int i = 0; i < mFragments.size(); i++) {
			//得到Tab
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				//Tab 自定义布局
				tab.setCustomView(R.layout.main_tab_layout);
				View customView = tab.getCustomView();
				TextView textView = customView.findViewById(R.id.tv_menu_item);
				ImageView ivIcon = customView.findViewById(R.id.iv_tab_icon);
				textView.setText(tabsTxtArray[i]);
				ivIcon.setImageResource(tabsIconArray[i]);
			}
		}
		//设置默认选中第一个
		View view = tabLayout.getTabAt(0).getCustomView();
		view.setSelected(true);
	}

	@Override
	public boolean isLightMode() {
		return false;
	}
}

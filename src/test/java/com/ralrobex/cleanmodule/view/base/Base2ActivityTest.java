/*
 * Checks the base activity's template through a test subclass that records each hook call. Page
 * shows which hooks run, and in what order, on setup and on destroy. LightPage turns on light mode
 * to check the status bar flags that the base sets. A real settings page is checked the same way,
 * along with what setTransparent does to the window flags.
 */
package com.ralrobex.cleanmodule.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.view.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Base2ActivityTest {

    /**
     * Records each hook call by name in steps, so the call order can be compared as one string.
     */
    public static class Page extends Base2Activity {
        final List<String> steps = new ArrayList<>();

        @Override
        public int layout() {
            return R.layout.layout_item_empty;
        }

        @Override
        public void beforeBinding() {
            steps.add("beforeBinding");
        }

        @Override
        public void initPage() {
            steps.add("initPage");
        }

        @Override
        public void initData() {
            steps.add("initData");
        }

        @Override
        public void updatePage() {
            steps.add("updatePage");
        }

        @Override
        public void destroy() {
            steps.add("destroy");
        }
    }

    /**
     * Differs from Page only by reporting light mode, which should add the light status bar flag.
     */
    public static class LightPage extends Page {
        @Override
        public boolean isLightMode() {
            return true;
        }
    }

    @Test
    public void lightPagesStillDrawUnderTheStatusBarAndTransparentDropsTheScrim() {
        int underBar = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        LightPage page = Robolectric.buildActivity(LightPage.class).setup().get();
        // Light mode adds the light status bar flag on top of the draw-under-the-bar flags rather
        // than replacing them.
        assertEquals(underBar, page.getWindow().getDecorView().getSystemUiVisibility());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(underBar, settings.getWindow().getDecorView().getSystemUiVisibility());

        // setTransparent must leave FLAG_TRANSLUCENT_STATUS off, since that flag would put the
        // system's tinted scrim over the bar.
        BaseAppCompatActivity.setTransparent(settings);
        assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Test
    public void pageHooksRunInOrderUnderATransparentStatusBar() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        // The binding hook runs first, then page setup, data and the update, all within setup().
        assertEquals("[beforeBinding, initPage, initData, updatePage]", page.steps.toString());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                page.getWindow().getDecorView().getSystemUiVisibility());
        assertTrue((page.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);

        // Destroying the activity appends destroy as the fifth step.
        controller.destroy();
        assertEquals("destroy", page.steps.get(4));
    }
}

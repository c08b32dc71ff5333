/*
 * A BaseFragment subclass supplies only a layout; after commitNow attaches it, calcActionBar
 * resolves the action bar height from the activity's theme into mActionBarHeight.
 */
package com.alpha.core.base;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        @Override
        public int getLayoutResource() {
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void actionBarHeightComesFromTheTheme() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Forcing the Holo style onto the theme gives it an action bar size; the expected 48 is
        // that height at the test's screen density.
        activity.getTheme().applyStyle(android.R.style.Theme_Holo, true);
        Page page = new Page();
        // commitNow attaches the fragment synchronously, so its view exists before calcActionBar
        // runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.calcActionBar();
        assertEquals(48, page.mActionBarHeight);
    }
}

/*
 * Checks the home fragment with fixed list settings: it draws the battery level in the water-wave
 * gauge, fills both lists, follows a battery change and stops its handler once removed. The Home
 * subclass pins one-list mode off and both layout types, battery sends the sticky broadcast the
 * fragment reads, and shownPercent draws the gauge onto a bitmap and takes the last text drawn.
 */
package com.ralrobex.layoutmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.ralrobex.cleanmodule.presenter.utils.CPUUtils;
import com.ralrobex.layoutmodule.R;
import com.ralrobex.layoutmodule.utils.FuncListDataGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Overrides give two separate lists with fixed layout types; function list type 2 is also what
     * the expected item count is generated from.
     */
    public static class Home extends HomeFragment {
        @Override
        public boolean useOneList() {
            return false;
        }

        @Override
        public int getCleanListLayoutType() {
            return 6;
        }

        @Override
        public int getFuncListLayoutType() {
            return 2;
        }
    }

    private static void battery(int level) {
        Application app = RuntimeEnvironment.getApplication();
        // A sticky broadcast is kept by the system, so a receiver registered later still gets the
        // last level, and each new one replaces the previous.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
    }

    /** The percent the gauge draws. */
    private static String shownPercent(Home home) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        home.getView().findViewById(R.id.waterWaveView).draw(canvas);
        // Robolectric's canvas records drawText calls instead of pixels; the last recorded text is
        // taken as the percent, so the gauge must draw the percent after any other text.
        return shadowOf(canvas).getDrawnTextEvent(shadowOf(canvas).getTextHistoryCount() - 1).text;
    }

    @Test
    public void homeShowsTheBatteryAndBothListsThenFollowsTheBatteryUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 bits turns megabytes into bytes: 4000 MB total with 1000 MB free gives
        // the fragment fixed memory figures.
        memory.totalMem = 4000L << 20;
        memory.availMem = 1000L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        CPUUtils.coolDownCpu(app);
        battery(57);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Home home = new Home();
        // commitNow attaches the fragment synchronously, so its view exists when the assertions
        // run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        assertEquals("57%", shownPercent(home));
        assertFalse(home.cleanRecyclerView.items.isEmpty());
        assertEquals(FuncListDataGenerator.getFuncListData(2).size(), home.extraFuncRecyclerView.items.size());

        battery(58);
        // Five seconds of looper time lets the fragment's queued refresh run and pick up the new
        // sticky level of 58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("58%", shownPercent(home));

        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // With no message 0 left queued after removal, the refresh cycle has stopped.
        assertFalse(home.mHandler.hasMessages(0));
    }
}

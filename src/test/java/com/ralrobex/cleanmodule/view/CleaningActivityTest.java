/*
 * Walks the clean module's home list into CleaningActivity for memory cleaning and CPU cooling.
 * Each test checks the completion text, and afterwards how the home row and WasteToolsManager
 * report the result. Frames are paused, so idle advances the looper and the frame clock together
 * in 20 ms steps. memory sets the memory info the ActivityManager shadow reports, and
 * StoppingActivityManager records packages asked to stop. Each test opens the home page, taps a
 * row, builds the page from the started intent, and lets 5.5 seconds pass before reading the
 * completion layer.
 */
package com.ralrobex.cleanmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.presenter.manager.WasteToolsManager;
import com.ralrobex.cleanmodule.presenter.utils.CPUUtils;
import com.ralrobex.huancunmiaoqing.CleanWasteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CleaningActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void memory(long availMb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Total memory is 4096 MiB and availMb is shifted into bytes. For example, 400 gives (4096
        // − 400) / 4096, about 90% used.
        memory.totalMem = 4096L << 20;
        memory.availMem = availMb << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** Keeps every package whose background processes the app asks to stop. */
    @Implements(ActivityManager.class)
    public static class StoppingActivityManager extends ShadowActivityManager {
        /**
         * The list is thread-safe because the test polls it with Thread.sleep instead of idling
         * the looper, so entries may be added from another thread.
         */
        static final List<String> stopped = new CopyOnWriteArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            stopped.add(packageName);
        }
    }

    @Before
    public void pauseFrames() {
        // With frames paused, animation frames advance only as the looper is idled.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the time pass in frames, so the animation and the page's timers advance together. */
    private static void idle(Duration duration) {
        // The bound is inclusive, so 100 ms runs six 20 ms steps, 120 ms in all.
        for (long passed = 0; passed <= duration.toMillis(); passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The home row of the given position in the clean list (0 memory, 1 CPU). */
    private static View homeRow(int position) {
        CleanWasteActivity home = Robolectric.buildActivity(CleanWasteActivity.class).setup().get();
        // The 100 ms let the home page's posted work run before the list rows are read.
        idle(Duration.ofMillis(100));
        RecyclerView list = home.findViewById(com.ralrobex.layoutmodule.R.id.rv_clean);
        return list.getChildAt(position);
    }

    private static String subTitle(View row) {
        return ((TextView) row.findViewById(R.id.tv_item_clean_tools_component_sub_title)).getText().toString();
    }

    /** Taps the row as a user does and opens the page it starts. */
    private CleaningActivity open(View row, String title) {
        row.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CleaningActivity.class.getName(), started.getComponent().getClassName());
        // The page title is carried in the Params extra.
        assertEquals(title, ((Params) started.getParcelableExtra("EXTRA_PAGE_PARAMS")).getTitle());
        return Robolectric.buildActivity(CleaningActivity.class, started).setup().get();
    }

    private static String result(CleaningActivity page) {
        // The 5.5 seconds let the cleaning run reach its completion layer.
        idle(Duration.ofMillis(5500));
        assertEquals(View.VISIBLE, page.findViewById(R.id.clean_complete_layer).getVisibility());
        return ((TextView) page.findViewById(R.id.clean_complete_layer_text)).getText().toString();
    }

    @Test
    @Config(shadows = StoppingActivityManager.class)
    public void memoryCleanStopsOtherAppsShowsTheMemoryFreedAndHomeShowsLowerUseForTenMinutes() throws InterruptedException {
        StoppingActivityManager.stopped.clear();
        for (String pkg : new String[]{"com.phone.launcher", "com.chat.app", "com.game.app"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        memory(400);
        View row = homeRow(0);
        assertEquals("内存占用过高，建议立即清理", subTitle(row));
        CleaningActivity page = open(row, "清理内存");
        assertEquals("清理内存", ((TextView) page.findViewById(R.id.activity_title)).getText().toString());
        idle(Duration.ofMillis(100));
        // Raising free memory from 400 to 912 MiB during the clean gives 912 − 400 = 512MB freed.
        memory(912);
        assertEquals("已为您释放512MB内存", result(page));

        for (int i = 0; i < 100 && !StoppingActivityManager.stopped.contains("com.game.app"); i++) {
            Thread.sleep(20);
        }
        // Exactly the chat and game packages are stopped, in that order; the launcher package is
        // not.
        assertEquals(List.of("com.chat.app", "com.game.app"), StoppingActivityManager.stopped);
        int percent = WasteToolsManager.getMemory(app);
        // For ten minutes after the clean, the reported use stays in [50, 60) and the home row
        // reads as good.
        assertTrue(percent >= 50 && percent < 60);
        assertEquals("内存状态良好", subTitle(homeRow(0)));
        app.getSharedPreferences("PREF_NAME_MEMORY", Context.MODE_PRIVATE).edit()
                .putLong("PREF_KEY_LAST_CLEAN_MEMORY_TIME", System.currentTimeMillis() - 600_001).commit();
        // Once the ten minutes are over, the real figure returns: (4096 − 912) / 4096 is 77.7%,
        // rounded to 78.
        assertEquals(78, WasteToolsManager.getMemory(app));
    }

    @Test
    public void memoryCleanThatFreesNothingShowsTheFallbackFigure() {
        memory(400);
        CleaningActivity page = open(homeRow(0), "清理内存");
        // Free memory stays at 400 MiB, so nothing is freed and the fallback "21MB" is shown.
        assertEquals("已为您释放21MB内存", result(page));
    }

    @Test
    public void cpuCoolShowsTheTemperatureDrop() {
        memory(2048);
        // The cooling need is read before opening, because the expected text depends on it.
        boolean hot = CPUUtils.needCoolDownCpu(app);
        CleaningActivity page = open(homeRow(1), "手机降温");
        String text = result(page);
        if (hot) {
            // A hot device shows a drop with one decimal, after which the reported temperature is
            // in [28, 33); otherwise the drop shows as −0.1℃.
            assertTrue(text, text.matches("已关闭发热应用\n 温度：  -\\d+\\.\\d℃"));
            int cooled = WasteToolsManager.getCpuTemperature(app);
            assertTrue(cooled >= 28 && cooled < 33);
        } else {
            assertEquals("已关闭发热应用\n 温度：  -0.1℃", text);
        }
        // The close button finishes the page.
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
    }
}

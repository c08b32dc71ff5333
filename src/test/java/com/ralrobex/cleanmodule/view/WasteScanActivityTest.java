/*
 * Drives the junk scan end to end under Robolectric. Each test seeds a temporary external storage
 * folder, opens the home page and follows its clean button into the scan page. Time is advanced in
 * 20 ms frames so that timers and animations move together. The tests check the scan page's
 * categories, byte total and labels, then the clean button and the cleaned state that home reads
 * on its next start. The last test checks the notification access dialog shown on back. Setup runs
 * async tasks inline and pauses the choreographer, so nothing moves unless idle() lets time pass.
 */
package com.ralrobex.cleanmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.model.WasteCleanCategory;
import com.ralrobex.huancunmiaoqing.CleanWasteActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WasteScanActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        // AsyncTask work runs on the calling thread at once, so the scan's background work
        // finishes within the looper step that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the choreographer paused, frames are driven only by looper time, which ties
        // animation progress to idle().
        ShadowChoreographer.setPaused(true);
        // Every file the tests create lands under this folder, which the scan page sees as
        // external storage.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A fixed memory reading of 4 GiB total and 2 GiB free, for pages that show memory use.
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /**
     * Writes a zero-filled file of exactly the given length, creating parent folders first, so
     * each path counts as its byte size.
     */
    private void file(String path, int bytes) throws IOException {
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /** Lets the given time pass in frames, so timers and the looping animation advance together. */
    private static void idle(long millis) {
        // Steps run from 0 to millis inclusive, so idle(100) idles six 20 ms frames (120 ms) and
        // idle(0) still idles one.
        for (long passed = 0; passed <= millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static CleanWasteActivity home() {
        // The short idle after setup lets the home page's posted work and first frames run before
        // it is inspected.
        CleanWasteActivity home = Robolectric.buildActivity(CleanWasteActivity.class).setup().get();
        idle(100);
        return home;
    }

    /** Opens the scan page the way home's clean button does. */
    private static WasteScanActivity scanFromHome(CleanWasteActivity home) {
        home.findViewById(com.ralrobex.layoutmodule.R.id.btn_clean).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Fails early if the clean button starts any page other than the scan page.
        assertEquals(WasteScanActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WasteScanActivity.class, started).setup().get();
    }

    @Test
    public void scanSumsFilesByCategoryThenCleanFreesThemAndHomeShowsCleaned() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.STORAGE);
        // Seven of these eight files are junk and h.bin is left out, so the expected total is
        // 3000+1000+2000+1500+500+4096+700 = 12796 bytes; b.AVI is upper case and still counts as
        // video.
        file("Movies/a.mp4", 3000);
        file("Movies/b.AVI", 1000);
        file("Documents/c.pdf", 2000);
        file("DCIM/d.jpg", 1500);
        file("Music/e.mp3", 500);
        file("Download/f.apk", 4096);
        file("Download/g.zip", 700);
        file("Download/h.bin", 9999);
        CleanWasteActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(com.ralrobex.layoutmodule.R.id.btn_clean).getVisibility());
        WasteScanActivity scan = scanFromHome(home);
        // Runs past the scan's timed phase, which the third test shows is still running at 1 s and
        // over by 5.1 s.
        idle(5100);

        Map<String, String> rows = new HashMap<>();
        for (WasteCleanCategory category : scan.categories) {
            rows.put(category.title, category.detail);
        }
        // Category sizes drop the fraction: video is 4000 bytes and shows 3KB, picture is 1500
        // bytes and shows 1KB, and sizes below 1024 stay in bytes.
        Map<String, String> expected = new HashMap<>();
        expected.put("video", "3KB");
        expected.put("document", "1KB");
        expected.put("picture", "1KB");
        expected.put("music", "500B");
        expected.put("apk", "4KB");
        expected.put("zip", "700B");
        assertEquals(expected, rows);
        assertEquals(12796, scan.remainingSize);
        // 12796 / 1024 = 12.496, expected as 12.49KB, so the total is cut to two decimals rather
        // than rounded.
        assertEquals("12.49KB", scan.totalJunkSize.getText().toString());
        assertEquals(View.VISIBLE, scan.cleanRunningLayer.getVisibility());
        assertEquals(6, scan.categoryList.getAdapter().getItemCount());

        scan.cleanButton.performClick();
        // After cleaning, every row's detail is replaced, and the hint reports the same total that
        // was scanned.
        idle(100);
        assertTrue(scan.cleanFinished);
        assertEquals("已为您释放12.49KB空间", scan.coinHint.getText().toString());
        for (WasteCleanCategory category : scan.categories) {
            assertEquals("已完成", category.detail);
        }

        // A freshly built home page reads the cleaned state, so its clean button is hidden.
        CleanWasteActivity after = home();
        assertEquals(View.GONE, after.findViewById(com.ralrobex.layoutmodule.R.id.btn_clean).getVisibility());
    }

    @Test
    public void aPhoneWithNoJunkShowsZeroAndTheCleanButtonDoesNothing() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.STORAGE);
        // A .log file is not a junk type, so the scan finds nothing.
        file("Download/app.log", 4096);
        WasteScanActivity scan = scanFromHome(home());
        idle(5100);

        assertEquals(0, scan.remainingSize);
        assertEquals("0B", scan.totalJunkSize.getText().toString());
        scan.cleanButton.performClick();
        idle(100);
        // With nothing to free, the click leaves the page unfinished.
        assertFalse(scan.cleanFinished);
    }

    @Test
    public void withoutPermissionTheScanEndsWithGeneratedCategories() {
        // Deleting the storage root leaves nothing to list, and the page falls back to generated
        // categories.
        storage.getRoot().delete(); // unreadable, as without permission
        WasteScanActivity scan = scanFromHome(home());
        idle(1000);
        // At about 1 s, the hint shows the prefix for the file being scanned and the scan is still
        // running.
        assertTrue(scan.scanHintText.getText().toString().startsWith("正在扫描:  "));
        assertFalse(scan.scanEnded);
        idle(4100);

        assertTrue(scan.scanEnded);
        assertEquals(4, scan.categories.size());
        assertEquals("文件垃圾", scan.categories.get(0).title);
        // The generated total is at least 4 × 10 MiB = 41943040 bytes.
        assertTrue(scan.remainingSize >= 4 * 10 * 1024 * 1024);
    }

    /**
     * Back on a cleaned page opens the dialog; one 20 ms frame lets the fragment transaction
     * commit before the dialog is looked up by its tag.
     */
    private static DialogFragment accessDialog(WasteScanActivity scan) {
        scan.onBackPressed();
        idle(0);
        return (DialogFragment) scan.getFragmentManager().findFragmentByTag("fileCLeanActivityNotificationUsingPermissionDialog");
    }

    /**
     * Scans, then cleans; the 20 s idle covers the whole clean run before cleanFinished is
     * checked.
     */
    private static WasteScanActivity cleaned() {
        WasteScanActivity scan = scanFromHome(home());
        idle(5100);
        scan.cleanButton.performClick();
        idle(20000);
        assertTrue(scan.cleanFinished);
        return scan;
    }

    @Test
    public void backAfterACleanAsksForNotificationAccessUntilRefusedThatDay() {
        storage.getRoot().delete();
        WasteScanActivity scan = cleaned();
        // Choosing to open access starts the notification listener settings and keeps the scan
        // page open.
        accessDialog(scan).getDialog().findViewById(R.id.tv_open_right_now).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(scan).getNextStartedActivity().getAction());
        assertFalse(scan.isFinishing());

        // A second back shows the dialog again, and refusing it finishes the page.
        accessDialog(scan).getDialog().findViewById(R.id.tv_not_open).performClick();
        assertTrue(scan.isFinishing());

        // After the refusal, a later cleaned page finishes on back without asking again.
        WasteScanActivity again = cleaned();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}

/*
 * Exercises the compress flow's dialogs in a bare FragmentActivity host. The tips and loading
 * dialogs use the framework fragment manager, while the finish dialog uses the support one.
 * Dismiss listeners append their boolean to answers, so several dialogs in a row can be checked as
 * one list. The main looper is idled after each show and click, because fragment transactions and
 * dismissals complete only when posted work runs.
 */
package com.ralrobex.cleanmodule.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.compress.BaseLoadingView;
import com.ralrobex.cleanmodule.compress.CompressLoading;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompressDialogsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity activity;
    /**
     * Collects each dismiss listener's boolean in call order; it belongs to the test instance, so
     * each test starts empty.
     */
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void host() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the file's length directly, giving an exact size without writing any content.
     */
    private File file(String name, int length) throws Exception {
        File file = folder.newFile(name);
        try (RandomAccessFile content = new RandomAccessFile(file, "rw")) {
            content.setLength(length);
        }
        return file;
    }

    /**
     * Shows a fresh tips dialog and clicks one button, then checks that the click both reports an
     * answer and removes the dialog.
     */
    private void answerTips(int button) {
        CompressTips tips = new CompressTips();
        tips.setDismissListener(answers::add);
        tips.show(activity.getFragmentManager(), "CompressTips");
        idle();
        assertTrue(tips.isCancelable());
        tips.getDialog().findViewById(button).performClick();
        idle();
        assertFalse(tips.isAdded());
    }

    @Test
    public void tipsTellCancelFromContinue() {
        answerTips(R.id.cancel);
        answerTips(R.id.compress_continue);
        // Cancel reports true and continue reports false.
        assertEquals("[true, false]", answers.toString());
    }

    @Test
    public void finishTipsShowTheNewFileAndTheSpaceSaved() throws Exception {
        // 4096 − 1024 = 3072 bytes saved, which the dialog shows as 3KB.
        File original = file("video.mp4", 4096);
        File compressed = file("video_small.mp4", 1024);
        CompressFinishTips finish = new CompressFinishTips();
        finish.setFilePath(original.getPath(), compressed.getPath());
        finish.setDismissListener(answers::add);
        finish.show(activity.getSupportFragmentManager(), "CompressFinishTips");
        idle();

        // Unlike the tips dialog, the finish dialog is not cancelable.
        assertFalse(finish.isCancelable());
        assertEquals(compressed.getPath(), finish.filePathView.getText().toString());
        assertEquals("3KB", finish.compressedSizeView.getText().toString());
        finish.completeButton.performClick();
        idle();
        // The complete button reports true.
        assertEquals("[true]", answers.toString());
        assertFalse(finish.isAdded());
    }

    @Test
    public void loadingPlaysItsAnimationUntilDismissed() throws Exception {
        CompressLoading loading = new CompressLoading();
        loading.show(activity.getFragmentManager(), "CompressLoading");
        idle();
        assertFalse(loading.isCancelable());
        assertTrue(loading.loadingView.isShowing());
        assertEquals("文件处理中", loading.loadingView.loadingText.getText().toString());
        // Waits in real time, up to 100 × 50 ms = 5 s, idling the main looper each round so that a
        // composition delivered from another thread gets applied.
        for (int i = 0; i < 100 && loading.loadingView.animView.getComposition() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(loading.loadingView.animView.getComposition());

        // Dismissing the dialog must stop the loading view.
        loading.dismiss();
        idle();
        assertFalse(loading.loadingView.isShowing());
    }

    @Test
    public void loadingDismissedAtOnceOrShownAgainAfterAReattachDoesNotCrash() {
        CompressLoading quick = new CompressLoading();
        quick.show(activity.getFragmentManager(), "CompressLoading");
        // Dismissed before the looper runs the show transaction, so the show and the dismiss are
        // both handled on the next idle.
        quick.dismiss();
        idle();
        assertFalse(quick.isAdded());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Attaching, detaching and reattaching the view must leave it able to show loading again.
        BaseLoadingView view = new BaseLoadingView(activity).showLoading();
        content.addView(view);
        content.removeView(view);
        content.addView(view);
        assertTrue(view.showLoading().isShowing());
    }
}

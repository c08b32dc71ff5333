/*
 * Tests CoinResultDialog. Its arguments carry a CoinResult under KEY_COIN and the class name of
 * the content view under EXTRAS_VIEW. The dialog shows the coin hint and the two button labels,
 * loads a bottom template ad for its position into adView, and holds the cancel button in a
 * countdown before the button reports to the click listener. Without a CoinResult the dialog still
 * shows; without a content class it removes itself.
 */
package com.ad.dialog;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.ad.StandInServerRule;
import com.ad.model.bean.ad.CoinResult;
import com.ad.view.ShinningFrameLayout;
import com.advertisement.core.R;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The coin dialog shows the result in the content view its caller names, a bottom native ad of
 * the coin dialog position, and a cancel button that counts down before it can close the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinResultDialogTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    /** The caller's content: its wallet needs no update here. */
    public static class Content extends NetEarnResultContentNewView {
        @Override
        public void notifyUserWalletUpdate() {
        }
    }

    @Test
    public void showsTheResultTheBottomAdAndACountdownBeforeClosing() throws Exception {
        // The dialog asks for this position key; a TEMPLATE answer from the gdt source makes the
        // bottom ad a NativeExpressADView.
        ads.serve("YOUR_AD_ID_05", "{\"adId\":\"c1\",\"adPositionId\":\"gdt-tpl\",\"type\":\"sdk\",\"source\":\"gdt\",\"sdkStyle\":\"TEMPLATE\"}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CoinResult result = new CoinResult();
        result.setType(CoinResult.TYPE_COIN_DIALOG);
        result.setCoin(100);
        result.setCancelDesc("收下");
        result.setBtnDesc("看视频翻倍");
        Bundle args = new Bundle();
        args.putParcelable(CoinResultDialog.KEY_COIN, result);
        // The dialog makes its content from this class name; the last test shows that it is
        // dismissed when no name is given.
        args.putString(CoinResultDialog.EXTRAS_VIEW, Content.class.getName());
        CoinResultDialog dialog = new CoinResultDialog();
        dialog.setArguments(args);
        final int[] button = {0};
        // Holds the last button reported to the listener; it stays 0 until the dialog reports one.
        dialog.setOnClickListener((d, which) -> button[0] = which);
        dialog.showNow(activity.getSupportFragmentManager(), CoinResultDialog.TAG);
        View view = dialog.getView();
        ShinningFrameLayout shine = view.findViewById(R.id.frame_shinning);
        // The window manager shows a dialog over a visible activity at once (Robolectric does not),
        // before the ad server answers; the glow's endless turn would then keep Robolectric's
        // looper drawing, so it stops first.
        shine.glowView.clearAnimation();
        ViewRootImpl root = (ViewRootImpl) dialog.getDialog().getWindow().getDecorView().getParent();
        // Calls the root's hidden handleAppVisibility(true) through reflection, doing what the
        // window manager does, so the dialog's window counts as visible and its views get laid
        // out.
        ReflectionHelpers.callInstanceMethod(root, "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs every task posted to the main looper so the views settle before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The hint embeds the coin count set above, 100.
        assertEquals("恭喜获得100金币", ((TextView) view.findViewById(R.id.coin_hint)).getText().toString());
        // A TYPE_COIN_DIALOG result switches the glow frame to its coin style.
        assertTrue(shine.useCoinStyle);
        // The bottom ad arrives only after the server answers, so this waits for exactly one
        // template ad view in adView.
        await(() -> dialog.adView.getChildCount() == 1 && dialog.adView.getChildAt(0) instanceof NativeExpressADView);
        assertEquals("看视频翻倍", ((TextView) view.findViewById(R.id.tv_coin_new_dialog_btn_video)).getText().toString());

        TextView cancel = view.findViewById(R.id.tv_coin_new_dialog_btn_cancel);
        // While counting down, the cancel label is the cancel description, a space, and the
        // seconds left, here 3.
        assertEquals("收下 3s", cancel.getText().toString());
        cancel.performClick();
        // A click during the countdown does not reach the listener.
        assertEquals(0, button[0]);
        // Advancing the looper's clock by 3 seconds runs every countdown tick, leaving the bare
        // description.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("收下", cancel.getText().toString());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the countdown ends, the cancel button reports BUTTON_POSITIVE.
        assertEquals(DialogInterface.BUTTON_POSITIVE, button[0]);
    }

    /**
     * Builds a fresh activity, shows the dialog synchronously with showNow, and drains the looper
     * so any dismissal has taken effect before the caller checks.
     */
    private static CoinResultDialog show(Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CoinResultDialog dialog = new CoinResultDialog();
        dialog.setArguments(args);
        dialog.showNow(activity.getSupportFragmentManager(), CoinResultDialog.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsWithoutACoinResult() {
        Bundle args = new Bundle();
        args.putString(CoinResultDialog.EXTRAS_VIEW, Content.class.getName());
        assertTrue(show(args).getDialog().isShowing());
    }

    @Test
    public void dismissesWhenItsContentCannotBeMade() {
        // With no content class named, the dialog is no longer added to its fragment manager.
        assertFalse(show(new Bundle()).isAdded());
    }
}

/*
 * Drives the app's ad entry points through AdInvoker and the launch and home pages against the
 * server of StandInServerRule, and checks what shows and what the app reports back. Each test
 * first primes the server with ads.serve for a position, or serves nothing to get an empty ad
 * list. Vendor interstitials and reward videos appear as StandInAdWindow dialogs, which adWindow
 * finds by their close button, and close dismisses them. Reward outcomes reach the test's handler
 * as messages copied into heard, where arg1 is 1 for a reward and 0 for none. Tests idle the main
 * looper, at times advancing its clock, so posted and delayed work runs before they assert.
 */
package com.velnovik.ad;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.SDKAdLoader;
import com.ad.StandInServerRule;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.session.express.SimpleNativeAdRequest;
import com.ad.session.splash.eyeclick.SplashClickEyeWrapper;
import com.ad.vendor.gdt.GDTAdSdkImpl;
import com.ad.vendor.gdt.GdtVideoSession;
import com.advertisement.core.R;
import com.obrotix.reward.RewardVideoActivity;
import com.obrotix.web.WebAdActivity;
import com.ralrobex.cleanmodule.ads.AdInvoker;
import com.ralrobex.huancunmiaoqing.CleanWasteActivity;
import com.ralrobex.huancunmiaoqing.LaunchActivity;
import com.ralrobex.notificationmodule.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads the app shows through AdInvoker, each answered by the stand-in ad server and the vendor
 * stand-ins: the interstitial on home, the inner ad, the reward video after a clean, and the
 * click-eye window a splash ad leaves for home.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test. ads.serve sets a
     * position's answer, and ads.server holds the hits and requests the server recorded.
     */
    @Rule
    public StandInServerRule ads = new StandInServerRule();
    /**
     * Copies of every message the handler received, in arrival order; the tests read their count,
     * what and arg1.
     */
    private final List<Message> heard = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the looper recycles msg once handleMessage returns, which
            // would clear what and arg1 before the asserts read them.
            heard.add(Message.obtain(msg));
        }
    };

    @Before
    public void setMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4000L << 20 is 4000 × 1,048,576 = 4,194,304,000 bytes total, and availMem likewise makes
        // 1000 MiB free; these memory figures hold for every test.
        info.totalMem = 4000L << 20;
        info.availMem = 1000L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** The vendor stand-in's ad window on show, if any. */
    private static Dialog adWindow() {
        // Only the latest dialog is checked. It counts only while showing and holding a view with
        // android.R.id.closeButton, the id StandInAdWindow gives its close button, so any other
        // state gives null and await keeps polling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.closeButton) != null ? dialog : null;
    }

    private static void close(Dialog window) {
        // Clicking dismisses the dialog. Idling then runs what that posted to the main looper,
        // such as the work behind the dismiss listener's onClose, so the caller's asserts see the
        // outcome.
        window.findViewById(android.R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheInterstitialTheServerNamesAndItsCloseButtonClosesIt() throws Exception {
        // The home page's setup asks for position YOUR_AD_ID_17, and this answer names the GDT
        // interstitial with position gdt-i.
        ads.serve("YOUR_AD_ID_17", "{\"adId\":\"i1\",\"adPositionId\":\"gdt-i\",\"type\":\"sdk\",\"source\":\"gdt\",\"sdkStyle\":\"INTERSTITIAL\"}");
        Robolectric.buildActivity(CleanWasteActivity.class).setup();
        await(() -> adWindow() != null);
        Dialog window = adWindow();
        close(window);
        assertFalse(window.isShowing());

        ads.serve("YOUR_AD_ID_17", "{\"adId\":\"i2\",\"adPositionId\":\"tt-i\",\"type\":\"sdk\",\"source\":\"toutiao\",\"sdkStyle\":\"INTERSTITIAL\"}");
        Robolectric.buildActivity(CleanWasteActivity.class).setup();
        // Comparing with the first window keeps the closed GDT dialog from matching, so only the
        // new window of the Pangle answer ends the wait.
        await(() -> adWindow() != null && adWindow() != window);
        close(adWindow());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void innerAdShowsTheVendorsNativeAdInTheLayout() throws Exception {
        ads.serve("YOUR_AD_ID_05", "{\"adId\":\"n1\",\"adPositionId\":\"gdt-native\",\"type\":\"sdk\",\"source\":\"gdt\",\"sdkStyle\":\"NATIVE\"}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        AdInvoker.loadInnerAd(layout);
        // Polls until the vendor's native ad is bound into layout, with its title set to "AD "
        // followed by the answer's position id. contentEquals is used because getText returns a
        // CharSequence.
        await(() -> {
            TextView title = layout.findViewById(R.id.tv_coin_new_dialog_ad_title);
            return title != null && "AD gdt-native".contentEquals(title.getText());
        });
        assertNotNull(layout.findViewById(R.id.ad_native_ad_content_view));
    }

    @Test
    public void rewardVideoPlaysAndTheAppHearsItsRewardOrItsEarlyClose() throws Exception {
        ads.serve("YOUR_AD_ID_03", "{\"adId\":\"r1\",\"adPositionId\":\"gdt-reward\",\"type\":\"sdk\",\"source\":\"gdt\"}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdInvoker.loadAndShowAd(activity, handler);
        // Commits the fragment transaction that loadAndShowAd left pending, so that
        // findFragmentByTag can see the loading dialog.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("rewardVideoLoadingDialog"));
        await(() -> adWindow() != null);
        // Once the ad window shows, the loading dialog must already be gone.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("rewardVideoLoadingDialog"));
        // Advances the main looper's clock 5 s so that StandInAdWindow's delayed onComplete runs
        // before the close. Closing after completion yields one MSG_AD_DONE with arg1 1, so the
        // test relies on the play time fitting in 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        close(adWindow());
        assertEquals(1, heard.size());
        assertEquals(AdRegister.MSG_AD_DONE, heard.get(0).what);
        assertEquals(1, heard.get(0).arg1);

        // A Pangle video that downloads an app reports the download's start when tapped; closed
        // before it completes, it ends the job with no reward.
        ads.serve("YOUR_AD_ID_03", "{\"adId\":\"r3\",\"adPositionId\":\"tt-reward\",\"type\":\"sdk\",\"source\":\"toutiao\","
                + "\"appInfo\":{\"dsul\":[\"SERVER/track/dstart\"],\"dful\":[\"SERVER/track/dfinish\"]}}");
        // The same handler is used again, so this job's outcome arrives as the second message.
        AdInvoker.loadAndShowAd(activity, handler);
        await(() -> adWindow() != null);
        ((ViewGroup) adWindow().findViewById(android.R.id.closeButton).getParent()).getChildAt(0).performClick();
        // Child 0 of the close button's parent is StandInAdWindow's AD view, so the tap above
        // reports the ad's click. The wait ends once the download-start tracker has been hit.
        await(() -> ads.server.hits.containsKey("/track/dstart"));
        // Closing without advancing the clock means the video never completes, so arg1 is 0 and
        // the finish tracker is never requested.
        close(adWindow());
        assertEquals(2, heard.size());
        assertEquals(0, heard.get(1).arg1);
        assertFalse(ads.server.hits.containsKey("/track/dfinish"));
    }

    @Test
    public void gdtRewardVideoShownFromAWorkerThreadOpensOnTheMainThread() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GdtVideoSession session = new GdtVideoSession(new GDTAdSdkImpl(activity, null));
        SDKAdLoader.SdkAdRequestWrapper wrapper = new SDKAdLoader.SdkAdRequestWrapper(new SimpleNativeAdRequest(), AdSdkVendor.GDT,
                RequestType.REWARD_VIDEO, "r", new SDKAdLoader(activity), new SDKAdLoader.SdkAdRequestExtras());
        // The session loads directly with app id "app" and position gdt-reward, bypassing
        // AdInvoker and the ad server.
        session.loadAd(wrapper, "app", "gdt-reward");
        // showVideo runs on a worker thread. join waits for it, idling then runs whatever it
        // posted to the main looper, and a showing ad window proves the dialog opened there.
        Thread worker = new Thread(() -> session.showVideo(wrapper));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(adWindow());
    }

    private ActivityController<RewardVideoActivity> ownRewardVideoPage(FragmentActivity activity) throws Exception {
        AdInvoker.loadAndShowAd(activity, handler);
        // peek leaves the recorded start in place, while getNextStartedActivity consumes it, so a
        // later call waits for the next start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started activity, so the page is built from the recorded
        // intent and set up (created, started and resumed) here.
        return Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
    }

    @Test
    public void ownRewardVideoTakesATapAsTheAdsClickAndItsPageEndsTheJob() throws Exception {
        // An own (api) ad for position YOUR_AD_ID_03 with a video, a landing page and a click
        // tracker whose macros the app fills with touch coordinates.
        ads.serve("YOUR_AD_ID_03", "{\"adId\":\"r2\",\"adPositionId\":\"YOUR_AD_ID_03\",\"type\":\"api\",\"adStyle\":\"1\","
                + "\"clickUrl\":\"SERVER/landing\",\"clickTrackers\":[\"SERVER/track/rclick?dx=__DOWN_X__&uy=__UP_Y__\"],"
                + "\"incVideo\":{\"url\":\"SERVER/video.mp4\"}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityController<RewardVideoActivity> controller = ownRewardVideoPage(activity);
        RewardVideoActivity page = controller.get();
        assertEquals("r2", page.adData.getAdId());
        // Down at (10,20) and up at (11,21): __DOWN_X__ becomes 10 and __UP_Y__ becomes 21, giving
        // /track/rclick?dx=10&uy=21, and the tap also opens WebAdActivity.
        page.player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        page.player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 11, 21, 0));
        assertEquals(WebAdActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        await(() -> ads.server.received.contains("/track/rclick?dx=10&uy=21"));

        page.player.videoCompleteListener.onVideoComplete(true);
        // Reporting the video as complete and then tearing the page down ends the job with a
        // reward, arg1 1.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(1, heard.get(0).arg1);

        // Left before the end: the job ends with no reward.
        ownRewardVideoPage(activity).pause().stop().destroy();
        // The second page is torn down with no completion, so after idling the second message
        // carries arg1 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        assertEquals(0, heard.get(1).arg1);
    }

    @Test
    public void noRewardVideoShowsTheErrorDialogAndEndsTheJob() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Nothing was served, so the server answers the position with an empty data list. The job
        // then shows the error dialog, drops the loading dialog and reports arg1 0.
        AdInvoker.loadAndShowAd(activity, handler);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("rewardVideoLoadErrorDialog") != null);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("rewardVideoLoadingDialog"));
        assertEquals(1, heard.size());
        assertEquals(0, heard.get(0).arg1);
    }

    @Test
    public void homeShowsTheClickEyeWindowThatAPangleSplashLeft() throws Exception {
        ads.serve("YOUR_AD_ID_01", "{\"adId\":\"s1\",\"adPositionId\":\"tt-splash\",\"type\":\"sdk\",\"source\":\"toutiao\"}");
        // Stores the consent flag, so that the launch page goes on to request the splash ad.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "user_agree_private_privileges", true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The Pangle splash leaves its view in SplashClickEyeWrapper, and the test waits for that.
        await(() -> SplashClickEyeWrapper.getInstance().getSplashADViewWrapper() != null);
        View splashView = SplashClickEyeWrapper.getInstance().getSplashADViewWrapper().getRenderViewData().getSplashView();

        // What home does once it gains focus.
        CleanWasteActivity home = Robolectric.buildActivity(CleanWasteActivity.class).setup().get();
        // A one-element array because the lambda cannot assign a captured local variable.
        boolean[] finished = {false};
        SplashEyeClickUtil.showSplashEyeClick(home, () -> finished[0] = true);
        // showSplashEyeClick moves the splash view onto home's decor view at once. The callback
        // runs only after a second of main looper time, when the view has been detached again.
        assertSame(home.getWindow().getDecorView(), splashView.getParent());
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(finished[0]);
        assertNull(splashView.getParent());
    }
}

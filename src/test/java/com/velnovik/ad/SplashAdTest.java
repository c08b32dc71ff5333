/*
 * Checks the splash ad path of the launch page once consent is stored. The launch page asks the
 * server for position YOUR_AD_ID_01, shows an own or vendor ad in an SdkSplashFragment inside
 * fl_container, and then finishes and starts PermissionRequestActivity. Each test primes the
 * answer with ads.serve, or serves nothing to get an empty list. It then reads the fragment's
 * views and the server's recorded requests and hits.
 */
package com.velnovik.ad;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.StandInServerRule;
import com.ad.session.splash.BasicSplashFragment;
import com.ad.session.splash.SdkSplashFragment;
import com.advertisement.core.R;
import com.ralrobex.huancunmiaoqing.LaunchActivity;
import com.ralrobex.huancunmiaoqing.PermissionRequestActivity;
import com.ralrobex.notificationmodule.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/**
 * The splash ad job: after consent the launch page asks the stand-in ad server for the splash
 * position of CustomApp's ad vendor, shows the answer in fl_container and routes on when it is
 * done; with no ad it routes all the same.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    @Before
    public void agree() {
        // Runs before each test so the launch page skips the consent step and goes straight to the
        // ad request.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "user_agree_private_privileges", true);
    }

    private static LaunchActivity launchAfterConsent() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advances the main looper's clock 2000 ms after setup, so the page's delayed steps up to
        // the ad request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return activity;
    }

    private static SdkSplashFragment splash(LaunchActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(BasicSplashFragment.TAG);
        // The cast assumes the fragment under BasicSplashFragment.TAG is an SdkSplashFragment; a
        // missing fragment gives null.
        return (SdkSplashFragment) fragment;
    }

    private static void routesToTheGuide(final LaunchActivity activity) throws Exception {
        await(() -> {
            // Each poll advances the clock another 500 ms, so a countdown or timeout can run out
            // while await waits for the page to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.isFinishing();
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A finished page must have started PermissionRequestActivity.
        assertEquals(PermissionRequestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ownSplashAdShowsInTheContainerCountsDownThenRoutes() throws Exception {
        ads.serve("YOUR_AD_ID_01", "{\"adId\":\"a1\",\"adPositionId\":\"YOUR_AD_ID_01\",\"type\":\"api\",\"adStyle\":\"1\","
                + "\"images\":[\"SERVER/splash.png\"],\"impressionTrackers\":[\"SERVER/track/impression\"],"
                + "\"clickTrackers\":[\"SERVER/track/click?dx=__DOWN_X__&uy=__UP_Y__\"]}");
        LaunchActivity activity = launchAfterConsent();
        SdkSplashFragment fragment = splash(activity);
        assertNotNull(fragment);
        // The fragment's root view must sit directly in fl_container.
        assertEquals(com.ralrobex.cleanmodule.R.id.fl_container, ((View) fragment.getView().getParent()).getId());

        await(() -> fragment.mSkipLayout.getVisibility() == View.VISIBLE);
        // A visible skip box means the ad has been shown, and by then the server has received
        // exactly one request, for YOUR_AD_ID_01.
        assertEquals(Collections.singletonList("YOUR_AD_ID_01"), ads.server.requestedPositions);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.img_splash_ad).getVisibility());
        await(() -> ads.server.hits.containsKey("/track/impression"));
        // a tap on the skip box is the ad's click, with its coordinates
        ViewGroup root = (ViewGroup) fragment.getView();
        // The tap lands 5 px right of and below the skip box's top-left corner. The regex below
        // only checks that both coordinates were filled in as digits.
        float x = fragment.mSkipLayout.getLeft() + 5, y = fragment.mSkipLayout.getTop() + 5;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> ads.server.received.toString().matches(".*/track/click\\?dx=\\d+&uy=\\d+.*"));

        // After 3000 ms more the page must still be open, so the countdown has not yet routed on.
        // routesToTheGuide then advances the clock until it does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(!activity.isFinishing());
        routesToTheGuide(activity);
    }

    @Test
    public void vendorSplashNamedByTheAnswerShowsInTheAdWrapper() throws Exception {
        ads.serve("YOUR_AD_ID_01", "{\"adId\":\"a2\",\"adPositionId\":\"gdt-splash\",\"type\":\"sdk\",\"source\":\"gdt\"}");
        LaunchActivity activity = launchAfterConsent();
        SdkSplashFragment fragment = splash(activity);
        ViewGroup wrapper = fragment.getView().findViewById(R.id.splash_ad_wrapper);

        // The wrapper holds two children once the GDT splash view has been added, and the own ad
        // image is then hidden.
        await(() -> wrapper.getChildCount() == 2);
        assertEquals(View.GONE, fragment.mSplashAdvImage.getVisibility());
        routesToTheGuide(activity);
    }

    @Test
    public void noAdStillRoutes() throws Exception {
        LaunchActivity activity = launchAfterConsent();
        // With no answer served the page still routes on, after one request for the splash
        // position.
        routesToTheGuide(activity);
        assertEquals(Collections.singletonList("YOUR_AD_ID_01"), ads.server.requestedPositions);
    }
}

package com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKAdLoaderTest {

    /**
     * A vendor the loader has no branch for (KUAISHOU) never answers: the request stays running
     * until its 10 s deadline, then the caller hears "load timeout" and the slot is freed.
     */
    @Test
    public void requestToAVendorThatNeverAnswersTimesOut() {
        final List<String> noAd = new ArrayList<>();
        SDKAdLoader loader = new SDKAdLoader(RuntimeEnvironment.getApplication());
        loader.loadSdkAd(new SDKAdLoader.SdkAdRequest() {
            @Override
            public void onAdLoaded(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
            }

            @Override
            public void onNoAd(SDKAdLoader.SdkAdRequestWrapper d, String s) {
                noAd.add(s);
            }

            @Override
            public void onAdClicked(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
            }

            @Override
            public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
            }
        }, AdSdkVendor.KUAISHOU, RequestType.SPLASH_SCREEN, null);
        assertEquals(1, loader.runningRequests.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertTrue(noAd.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, noAd.size());
        assertEquals("load timeout", noAd.get(0));
        assertTrue(loader.runningRequests.isEmpty());
        assertTrue(loader.pendingRequests.isEmpty());
    }

    /**
     * Requests that share an adId each keep their own deadline: a vendor stage started when the
     * ad server stage answers, and a retry that onNoAd queues.
     */
    @Test
    public void eachRequestSharingAnAdIdTimesOutOnItsOwnDeadline() {
        final List<String> noAd = new ArrayList<>();
        final SDKAdLoader loader = new SDKAdLoader(RuntimeEnvironment.getApplication());
        final SDKAdLoader.SdkAdRequestExtras extras = new SDKAdLoader.SdkAdRequestExtras();
        extras.adId = "shared";
        loader.loadSdkAd(new SDKAdLoader.SdkAdRequest() {
            @Override
            public void onAdLoaded(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
                loader.loadSdkAd(this, AdSdkVendor.KUAISHOU, RequestType.REWARD_VIDEO, extras);
            }

            @Override
            public void onNoAd(SDKAdLoader.SdkAdRequestWrapper d, String s) {
                noAd.add(s);
                if (noAd.size() == 1) {
                    loader.loadSdkAd(this, AdSdkVendor.KUAISHOU, RequestType.REWARD_VIDEO, extras);
                }
            }

            @Override
            public void onAdClicked(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
            }

            @Override
            public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
            }
        }, AdSdkVendor.KUAISHOU, RequestType.REWARD_VIDEO, extras);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SDKAdLoader.SdkAdRequestWrapper first = loader.runningRequests.get(0);
        first.onAdLoaded(null, first);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(noAd.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, loader.runningRequests.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("load timeout", "load timeout"), noAd);
        assertTrue(loader.runningRequests.isEmpty());
    }
}

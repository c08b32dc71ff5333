/*
 * Loads a ByteDance splash ad, puts its view into the host container from the request extras, and
 * routes splash lifecycle events back to the request. On load, the ad view is added to
 * splashAdWrapper at full height and the wrapper gets a ToutiaoSplashADViewWrapper. The app's own
 * skip view is hidden, and the same view wrapper is registered with the SplashClickEyeWrapper
 * singleton for the click-eye flow. Errors, timeouts and null ads end in onNoAd. Skip and
 * time-over finish the splash only when the request is a SplashAdRequest.
 */
package com.ad.vendor.tt;

import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.click.ClickStatusRequestManager;
import com.ad.session.splash.SplashAdRequest;
import com.ad.session.splash.eyeclick.SimpleSplashClickEyeListener;
import com.ad.session.splash.eyeclick.SplashClickEyeWrapper;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class TtSplashSession extends BaseTT implements SdkAdSession {

    public TtSplashSession(ToutiaoAdSdkImpl impl) {
        super(impl);
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String appIdOrToken, String codeId) {
        // With no context, the method returns without loading and calls neither onAdLoaded nor
        // onNoAd on the wrapper.
        if (impl.context == null) return;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(impl.context);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The trailing 6000 is passed to the SDK as the splash load timeout; when it runs out,
        // onTimeout reports no ad.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                StatsFactory.sendSdkLoadMessage("toutiao" + "___" + code + "___" + message, wrapper);
                wrapper.onNoAd(wrapper, message);
            }

            @MainThread
            @Override
            public void onTimeout() {
                // A timeout reaches the wrapper as onNoAd with the message "onTimeout", and no
                // stats message is sent.
                wrapper.onNoAd(wrapper, "onTimeout");
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad is logged and reported as no ad.
                if (ttSplashAd == null) {
                    StatsFactory.sendSdkLoadMessage("toutiao___-1___empty", wrapper);
                    wrapper.onNoAd(wrapper, "empty data");
                    return;
                }

                ClickStatusRequestManager.sendNewRequest("", wrapper, ttSplashAd);
                StatsFactory.sendLoader(wrapper, true);
                // Assumes sdkAdRequestExtras and its splashAdWrapper are non-null; either being
                // null throws here.
                ViewGroup.LayoutParams layoutParams = wrapper.sdkAdRequestExtras.splashAdWrapper.getLayoutParams();
                // Only the height is forced to MATCH_PARENT; the container keeps its existing
                // width.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                wrapper.sdkAdRequestExtras.splashAdWrapper.setLayoutParams(layoutParams);
                // The splash view is added to the container before onAdLoaded, so the ad is
                // already in the layout when the wrapper is told.
                wrapper.sdkAdRequestExtras.splashAdWrapper.addView(ttSplashAd.getSplashView());

                final ToutiaoSplashADViewWrapper toutiaoSplashADViewWrapper = new ToutiaoSplashADViewWrapper(wrapper, ttSplashAd);
                wrapper.onAdLoaded(toutiaoSplashADViewWrapper, wrapper);
                // The host's own skip view is hidden because the SDK splash view is shown in its
                // place.
                wrapper.sdkAdRequestExtras.splashAdSkipWrapper.setVisibility(View.GONE);
                // The singleton keeps the latest splash view wrapper, and each successful load
                // replaces it.
                SplashClickEyeWrapper.getInstance().setSplashADViewWrapper(toutiaoSplashADViewWrapper);
                ttSplashAd.setSplashClickEyeListener(new SimpleSplashClickEyeListener() {
                    @Override
                    public boolean isSupportSplashClickEye(boolean isSupport) {
                        // The SDK's support flag is stored in the singleton; the method returns
                        // false whatever isSupport is.
                        SplashClickEyeWrapper.getInstance().setSupportSplashClickEye(isSupport);
                        return false;
                    }
                });
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        // The clicked flag is set in the singleton before the wrapper's click
                        // handling runs, so that handling already sees it.
                        SplashClickEyeWrapper.getInstance().setSplashAdClicked(true);
                        // No view wrapper is passed with the click; only the request wrapper
                        // identifies the ad.
                        wrapper.onAdClicked(null, wrapper);
                        BoringAdDataUtil.onClick(impl.context, wrapper);
                        ToutiaoAdSdkData.cancelChannel(impl.notificationManager);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        BoringAdDataUtil.onExpose(impl.context, wrapper);
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip finishes the splash only for a SplashAdRequest and passes the
                        // code "6"; other request types ignore it.
                        if (wrapper.sdkAdRequest instanceof SplashAdRequest) {
                            ((SplashAdRequest) wrapper.sdkAdRequest).onSplashFinished("6");
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Time-over ends the splash the same way as a skip, but with the code "7".
                        if (wrapper.sdkAdRequest instanceof SplashAdRequest) {
                            ((SplashAdRequest) wrapper.sdkAdRequest).onSplashFinished("7");
                        }
                    }
                });

            }
        }, 6000);

    }
}

/*
 * Loads one self-rendered native ad from the ByteDance ad SDK and passes it to the request wrapper
 * as a ToutiaoAdSdkData. SDK errors and null or empty lists end in onNoAd. Otherwise the callback
 * records load success, sends a click-status request, attaches a download listener and reports the
 * first ad as loaded. There is no render step, so the wrapper gets the ad directly inside the load
 * callback.
 */
package com.ad.vendor.tt;

import com.ad.SDKAdLoader;
import com.ad.click.ClickStatusRequestManager;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class TtNativeSession extends BaseTT implements SdkAdSession {

    public TtNativeSession(ToutiaoAdSdkImpl impl) {
        super(impl);
    }


    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String appIdOrToken, String codeId) {
        // A fresh TTAdNative is created from impl.context for each request.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(impl.context);
        // No ad count is set on the slot; only the first returned ad is used and any others are
        // ignored.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setNativeAdType(2)
                .setImageAcceptedSize(690, 388)
                .setSupportDeepLink(true)

                .build();
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are logged in the same "toutiao___code___message" form used by the other
                // ByteDance sessions.
                StatsFactory.sendSdkLoadMessage("toutiao" + "___" + code + "___" + message, wrapper);
                wrapper.onNoAd(wrapper, message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty result is logged and reported as no ad.
                if (list == null || list.isEmpty()) {
                    StatsFactory.sendSdkLoadMessage("toutiao___-1___empty", wrapper);
                    wrapper.onNoAd(wrapper, "empty data");
                    return;
                }
                // Load success is recorded before the ad is wrapped and handed over.
                StatsFactory.sendLoader(wrapper, true);

                TTNativeAd ttNativeAd = list.get(0);
                ClickStatusRequestManager.sendNewRequest("", wrapper, ttNativeAd);
                // All six download callbacks are empty, so this class forwards no download
                // progress or install events.
                ttNativeAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }


                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
                // This onAdLoaded overload takes one wrapper argument and gets impl.context
                // through ToutiaoAdSdkData.
                wrapper.onAdLoaded(new ToutiaoAdSdkData(ttNativeAd, wrapper, impl.context));
            }
        });
    }
}

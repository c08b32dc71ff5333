/*
 * Loads one banner ad for GDTAdSdkImpl and reports the result through the request wrapper. On
 * failure it sends a stats message and calls onNoAd. On success it sends loader stats and delivers
 * a GDTBannerADViewWrapper through onAdLoaded. Nothing loads and no callback fires unless the
 * impl's context is an Activity.
 */
package com.ad.vendor.gdt;

import android.app.Activity;

import com.ad.SDKAdLoader;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class GdtBannerSession implements SdkAdSession {
    public final GDTAdSdkImpl sdkImpl;

    public GdtBannerSession(GDTAdSdkImpl sdkImpl) {
        this.sdkImpl = sdkImpl;
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String appId, String adPositionId) {
        if (sdkImpl.context instanceof Activity) {
            final BannerView bannerView = new BannerView((Activity) sdkImpl.context, ADSize.BANNER, appId, adPositionId);
            bannerView.setRefresh(30);
            bannerView.setADListener(new AbstractBannerADListener() {

                @Override
                public void onNoAD(AdError error) {
                    if (error != null) {
                        // The stats text has the form "gdt___<code>___<message>". Error code 1
                        // with message "x" gives "gdt___1___x".
                        StatsFactory.sendSdkLoadMessage("gdt___" + error.getErrorCode() + "___" + error.getErrorMsg(), wrapper);
                        wrapper.onNoAd(wrapper, error.getErrorMsg());
                    } else {
                        // A null error is reported as code -1 with "UNKNOWN", and "failure" is
                        // passed as the reason.
                        StatsFactory.sendSdkLoadMessage("gdt___" + -1 + "___" + "UNKNOWN", wrapper);
                        wrapper.onNoAd(wrapper, "failure");
                    }
                }

                @Override
                public void onADReceiv() {
                    StatsFactory.sendLoader(wrapper, true);
                    // Wraps the same banner created above, which becomes the display view.
                    wrapper.onAdLoaded(new GDTBannerADViewWrapper(bannerView), wrapper);
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {
                    // A click only schedules notification-channel cleanup. No interactive listener
                    // is notified, since the banner wrapper ignores setAdInteractiveListener.
                    GDTAdSdkData.cancelChannel(sdkImpl.notificationManager);

                }
            });
            // The load starts only after the listener is set, so every load callback reaches it.
            bannerView.loadAD();
        }
    }
}

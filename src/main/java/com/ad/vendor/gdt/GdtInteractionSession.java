/*
 * Loads an interstitial ad through UnifiedInterstitialAD and reports results to the request
 * wrapper. The context must be an Activity. The created ad is stored in adContainer so that
 * onADReceive can reach it, and the GdtInteractViewWrapper built on receive goes into
 * viewContainer to be reused in click callbacks. A close is forwarded to onAdClose when the
 * request is an InteractionAdRequest, and errors end in onNoAd with the code and message.
 */
package com.ad.vendor.gdt;

import android.app.Activity;

import com.ad.ObjectContainer;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.click.ClickStatusRequestManager;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.session.interact.InteractionAdRequest;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class GdtInteractionSession extends BaseGdt implements SdkAdSession {
    public GdtInteractionSession(GDTAdSdkImpl impl) {
        super(impl);
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper requestWrapper, final String vendorAppId, final String adPositionId) {

        // With any other context, loadAd returns silently, so the request gets neither onAdLoaded
        // nor onNoAd.
        if (!(impl.context instanceof Activity)) return;

        // The listener is built inside the constructor call, so it cannot use iad. These holders
        // let the callbacks reach the ad and wrapper once they are assigned.
        final ObjectContainer<UnifiedInterstitialAD> adContainer = new ObjectContainer<>();
        final ObjectContainer<AdSdkViewInterface> viewContainer = new ObjectContainer<>();
        final UnifiedInterstitialAD iad = new UnifiedInterstitialAD((Activity) impl.context,vendorAppId,adPositionId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                UnifiedInterstitialAD ad = adContainer.obj;
                // With no ad in the holder, nothing is reported, neither a load nor a no-ad.
                if (null == ad) return;
                // For this pattern type a media listener is attached, but all of its callbacks are
                // empty.
                if (adContainer.obj.getAdPatternType() == 2) {
                    ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady(long videoDuration) {
                        }

                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                        }

                        @Override
                        public void onVideoPageOpen() {

                        }

                        @Override
                        public void onVideoPageClose() {

                        }
                    });
                }
                StatsFactory.sendLoader(requestWrapper,true);
                if (null != requestWrapper) {
                    SDKAdLoader.SdkAdRequestExtras requestExtras = requestWrapper.sdkAdRequestExtras;
                    if (null != requestExtras && null != requestExtras.boringData) {
                        // An empty AdSdkInfo is stored here, and
                        // GdtInteractViewWrapper.getAdSdkInfo later returns it.
                        requestExtras.boringData.setAdSdkInfo(new AdSdkInfo());
                    }
                    viewContainer.obj = new GdtInteractViewWrapper(ad,requestWrapper);
                    requestWrapper.onAdLoaded(viewContainer.obj,requestWrapper);
                }
                // Registers a click-status request for the ad, and runs even when requestWrapper
                // is null.
                ClickStatusRequestManager.sendNewRequest("",requestWrapper,ad);
            }

            @Override
            public void onADExposure() {
                BoringAdDataUtil.onExpose(impl.context, requestWrapper);
            }

            @Override
            public void onADClicked() {
                if (null != requestWrapper) {
                    // If a click arrives before onADReceive, viewContainer.obj is still null and
                    // null is passed as the view.
                    requestWrapper.onAdClicked(viewContainer.obj,requestWrapper);
                }
                BoringAdDataUtil.onClick(impl.context, requestWrapper);
            }

            @Override
            public void onADClosed() {
                if(requestWrapper.sdkAdRequest instanceof InteractionAdRequest){
                    ((InteractionAdRequest)requestWrapper.sdkAdRequest).onAdClose();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onNoAD(AdError err) {
                if (null != err) {
                    StatsFactory.sendSdkLoadMessage("gdt" + "___" + err.getErrorCode() + "___" + err.getErrorMsg(), requestWrapper);
                    // The reason combines code and message, so code 5004 with message "no ad"
                    // gives "5004___no ad".
                    requestWrapper.onNoAd(requestWrapper, err.getErrorCode() + "___" + err.getErrorMsg());
                } else {
                    StatsFactory.sendSdkLoadMessage("gdt" + "___" + "-1" + "___" + "UNKNOWN", requestWrapper);
                    requestWrapper.onNoAd(requestWrapper, "failure");
                }
            }

            @Override
            public void onVideoCached() {

            }
        });
        // Assigned before loadAD, so the callbacks triggered by the load can find the ad.
        adContainer.obj = iad;
        iad.setVideoPlayPolicy(1);
        iad.loadAD() ;

    }
}

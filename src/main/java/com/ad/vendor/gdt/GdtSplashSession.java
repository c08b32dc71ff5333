/*
 * Fetches a splash ad and shows it in a container supplied by the request extras, then drives the
 * SplashAdRequest through tick and finish callbacks. Success is reported in onADPresent, when the
 * ad is shown, with a null view because the SDK draws into the container itself. Dismissal calls
 * onSplashFinished with a fixed code, ticks forward the remaining time, and errors end in onNoAd.
 */
package com.ad.vendor.gdt;

import android.app.Activity;

import com.ad.ObjectContainer;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.click.ClickStatusRequestManager;
import com.ad.session.splash.SplashAdRequest;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通 开屏
 */
public class GdtSplashSession extends BaseGdt implements SdkAdSession {
    public GdtSplashSession(GDTAdSdkImpl impl) {
        super(impl);
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper requestWrapper, final String vendorAppId, final String adPositionId) {

        // Without an Activity context or request extras, loadAd returns silently and no callback
        // reaches the request.
        if (null == impl.context || !(impl.context instanceof Activity)
                || null == requestWrapper.sdkAdRequestExtras) return ;

        // This holder is filled only after fetchAndShowIn returns. A presentation callback
        // delivered before that skips the click-status registration.
        final ObjectContainer<SplashAD> container = new ObjectContainer<SplashAD>();
        // The skip view from the extras is handed to the SDK, and the final argument 0 is passed
        // as is.
        SplashAD splashAD = new SplashAD((Activity) impl.context, requestWrapper.sdkAdRequestExtras.splashAdSkipWrapper,
                vendorAppId, adPositionId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                SDKAdLoader.SdkAdRequest sdkAdRequest = requestWrapper.sdkAdRequest;
                if (sdkAdRequest instanceof SplashAdRequest) {
                    ((SplashAdRequest) sdkAdRequest).onSplashFinished("8");
                }
            }

            @Override
            public void onNoAD(AdError err) {
                if (null != err) {
                    StatsFactory.sendSdkLoadMessage("gdt"+"___"+err.getErrorCode()+"___"+ err.getErrorMsg(),requestWrapper);
                    requestWrapper.onNoAd(requestWrapper,err.getErrorCode()+"___"+ err.getErrorMsg());
                } else {
                    StatsFactory.sendSdkLoadMessage("gdt"+"___"+"-1"+"___"+"UNKNOWN",requestWrapper);
                    requestWrapper.onNoAd(requestWrapper,"failure");
                }
            }

            @Override
            public void onADPresent() {
                // Load success and exposure are both recorded when the ad appears, not when it is
                // fetched.
                StatsFactory.sendLoader(requestWrapper, true);
                BoringAdDataUtil.onExpose(impl.context, requestWrapper);
                if (null != container.obj) {
                    ClickStatusRequestManager.sendNewRequest("",requestWrapper,container.obj);
                }

                // No view is passed, since the ad is already showing in the container from the
                // extras.
                requestWrapper.onAdLoaded(null,requestWrapper);
            }

            @Override
            public void onADClicked() {
                // The click is reported with a null view, like the load.
                requestWrapper.onAdClicked(null,requestWrapper);
                BoringAdDataUtil.onClick(impl.context, requestWrapper);
                GDTAdSdkData.cancelChannel(impl.notificationManager);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Ticks reach only a SplashAdRequest; other request types ignore them.
                SDKAdLoader.SdkAdRequest sdkAdRequest = requestWrapper.sdkAdRequest;
                if (sdkAdRequest instanceof SplashAdRequest) {
                    ((SplashAdRequest) sdkAdRequest).onSplashTick(millisUntilFinished);
                }

            }

            @Override
            public void onADExposure() {

            }
        }, 0);
        splashAD.fetchAndShowIn(requestWrapper.sdkAdRequestExtras.splashAdWrapper);
        container.obj = splashAD;

    }
}

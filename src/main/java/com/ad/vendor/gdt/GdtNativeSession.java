/*
 * Loads one self-rendered native ad and passes its data, wrapped in GDTAdSdkData together with the
 * request and context, to onAdLoaded. No view is created here; the caller renders from that data
 * object. On success it registers a click-status request and writes an expiry time and an empty
 * AdSdkInfo into boringData. An empty list or an error ends in onNoAd.
 */
package com.ad.vendor.gdt;

import com.ad.SDKAdLoader;
import com.ad.click.ClickStatusRequestManager;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 非模板，自定义类型
 */
public class GdtNativeSession extends BaseGdt implements SdkAdSession {
    public GdtNativeSession(GDTAdSdkImpl impl) {
        super(impl);
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper requestWrapper, final String vendorAppId, final String adPositionId) {

        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(impl.context, vendorAppId, adPositionId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (null != adList && adList.size() > 0) {
                    StatsFactory.sendLoader(requestWrapper, true);

                    // Only the first entry is used.
                    NativeUnifiedADData adData = adList.get(0);

                    // Registered before the requestWrapper null check below, so it runs even
                    // without a wrapper.
                    ClickStatusRequestManager.sendNewRequest("",requestWrapper,adData);

                    if (null != requestWrapper) {
                        SDKAdLoader.SdkAdRequestExtras requestExtras = requestWrapper.sdkAdRequestExtras;
                        if (null != requestExtras && null != requestWrapper.sdkAdRequestExtras.boringData) {
                            // The expiry is the current time plus 180000000 ms, so a current time
                            // of 1000 gives 180001000.
                            requestWrapper.sdkAdRequestExtras.boringData.setSdkExpireTime(System.currentTimeMillis() + 180000000L);
                            requestExtras.boringData.setAdSdkInfo(new AdSdkInfo());
                        }
                        // Uses the single-argument form of onAdLoaded, unlike the other sessions.
                        requestWrapper.onAdLoaded(new GDTAdSdkData(adData, requestWrapper, impl.context));
                    }
                } else {
                    // An empty result sends no failed-loader stat, only this message and onNoAd.
                    StatsFactory.sendSdkLoadMessage("gdt___-1___"+"EMPTY",requestWrapper);

                    requestWrapper.onNoAd(requestWrapper, "empty data");
                }
            }

            @Override
            public void onNoAD(AdError err) {
                if (null != err) {
                    StatsFactory.sendSdkLoadMessage("gdt" + "___" + err.getErrorCode() + "___" + err.getErrorMsg(), requestWrapper);
                    requestWrapper.onNoAd(requestWrapper, err.getErrorCode() + "___" + err.getErrorMsg());
                } else {
                    StatsFactory.sendSdkLoadMessage("gdt" + "___" + "-1" + "___" + "UNKNOWN", requestWrapper);
                    requestWrapper.onNoAd(requestWrapper, "failure");
                }
            }
        });
        // Video settings must be applied before loadData for them to affect this load. The values
        // are passed to the SDK as is.
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(2);
        // Requests a single ad.
        nativeUnifiedAD.loadData( 1);

    }
}

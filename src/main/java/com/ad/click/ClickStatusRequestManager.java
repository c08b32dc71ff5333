package com.ad.click;

import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.utils.DestructDecorateUtils;

/**
 * When an outside SDK's ad shows, reads the ad's info, keeps it as seen and asks the ad server
 * for the click status of the ad data.
 */
public class ClickStatusRequestManager {

    public static void sendNewRequest(String clickType, SDKAdLoader.SdkAdRequestWrapper wrapper, Object sdkAd) {
        if (wrapper == null || wrapper.sdkAdRequestExtras == null || wrapper.sdkAdRequestExtras.boringData == null || sdkAd == null) {
            return;
        }
        AdData adData = wrapper.sdkAdRequestExtras.boringData;
        AdSdkInfo info = wrapper.sdkVendor == AdSdkVendor.GDT ? DestructDecorateUtils.gdtDestruct(sdkAd) : DestructDecorateUtils.ttDestruct(sdkAd);
        if (adData.getAdSdkInfo() == null) {
            adData.setAdSdkInfo(info);
        }
        ClickStatusManager.savePopAdInViewInfo(clickType, info);
        new ClickStatusRequest.Builder().clickType(clickType).adData(adData).adSdkInfo(info).build().request();
    }
}

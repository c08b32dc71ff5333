package com.ad.session.express;

import com.ad.SDKAdLoader;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;

/**
 * A NativeAdRequest that does nothing; override what is needed.
 */
public class SimpleNativeAdRequest implements NativeAdRequest {
    @Override
    public boolean onDisLikeClicked(boolean refreshAd) {
        return false;
    }

    @Override
    public void onAdLoaded(AdSdkViewInterface asvi, SDKAdLoader.SdkAdRequestWrapper asrw) {
    }

    @Override
    public void onNoAd(SDKAdLoader.SdkAdRequestWrapper d, String s) {
    }

    @Override
    public void onAdClicked(AdSdkViewInterface asvi, SDKAdLoader.SdkAdRequestWrapper asrw) {
    }

    @Override
    public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
    }
}

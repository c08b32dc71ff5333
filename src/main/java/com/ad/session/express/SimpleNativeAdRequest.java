/*
 * Gives every native ad request callback an empty body, so a subclass overrides only the events it
 * handles.
 */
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
        // Reports false for each dislike, whether or not a refresh was asked for.
        return false;
    }

    @Override
    public void onAdLoaded(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
    }

    @Override
    public void onNoAd(SDKAdLoader.SdkAdRequestWrapper wrapper, String message) {
    }

    @Override
    public void onAdClicked(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
    }

    /**
     * The overload for data ads, which are laid out by the app; it is ignored like the view
     * overload.
     */
    @Override
    public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
    }
}

package com.ad.session.interact;

import com.ad.SDKAdLoader;

/**
 * The request of an interstitial ad, told when it closes.
 */
public interface InteractionAdRequest extends SDKAdLoader.SdkAdRequest {
    void onAdClose();
}

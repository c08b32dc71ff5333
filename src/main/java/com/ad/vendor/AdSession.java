package com.ad.vendor;

import com.ad.SDKAdLoader;

/**
 * Loads one ad of the ad server's own.
 */
public interface AdSession {
    void loadAd(SDKAdLoader.SdkAdRequestWrapper wrapper);
}

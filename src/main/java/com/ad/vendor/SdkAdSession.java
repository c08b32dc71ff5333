package com.ad.vendor;

import com.ad.SDKAdLoader;

/**
 * Loads one ad through an outside SDK, for the vendor's app id (or token) and position id.
 */
public interface SdkAdSession {
    void loadAd(SDKAdLoader.SdkAdRequestWrapper wrapper, String appIdOrToken, String positionId);
}

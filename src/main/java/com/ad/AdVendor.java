package com.ad;

import android.app.Application;

import com.ad.common.AdSdkVendor;

/**
 * A vendor that BoAdManager registers and starts.
 */
public interface AdVendor extends AdVendorConfig {
    void init(Application application);

    String getAppKey();

    AdSdkVendor getVendorId();
}

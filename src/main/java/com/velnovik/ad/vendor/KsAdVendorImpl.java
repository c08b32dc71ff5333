package com.velnovik.ad.vendor;

import com.ad.vendor.ks.KuaiShouVendor;

/**
 * 快手广告
 */
public class KsAdVendorImpl extends KuaiShouVendor {
    public String ksAppId;

    @Override
    public String getAppId() {
        return ksAppId;
    }
}

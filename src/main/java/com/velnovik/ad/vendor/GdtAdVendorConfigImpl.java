package com.velnovik.ad.vendor;

import com.ad.vendor.gdt.GdtAdVendorConfig;

/**
 * 广点通广告
 */
public class GdtAdVendorConfigImpl extends GdtAdVendorConfig {
    public String gdtAppId;

    @Override
    public String getAppId() {
        return gdtAppId;
    }
}

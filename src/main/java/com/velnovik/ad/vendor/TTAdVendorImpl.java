package com.velnovik.ad.vendor;

import com.ad.vendor.tt.TouTiaoAdVendor;

/**
 * 头条广告
 */
public class TTAdVendorImpl extends TouTiaoAdVendor {
    public String ttAppId;

    @Override
    public String getAppId() {
        return ttAppId;
    }
}

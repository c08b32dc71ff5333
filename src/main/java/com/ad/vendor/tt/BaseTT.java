package com.ad.vendor.tt;

/**
 * A TouTiao session, with the vendor dispatcher it loads for.
 */
public class BaseTT {
    public final ToutiaoAdSdkImpl impl;

    public BaseTT(ToutiaoAdSdkImpl impl) {
        this.impl = impl;
    }
}

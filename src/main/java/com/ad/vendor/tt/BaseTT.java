package com.ad.vendor.tt;

/**
 * A TouTiao session, with the vendor dispatcher it loads for.
 */
public class BaseTT {
    public final ToutiaoAdAdkImpl impl;

    public BaseTT(ToutiaoAdAdkImpl impl) {
        this.impl = impl;
    }
}

package com.ad.vendor.gdt;

/**
 * A GDT session, with the vendor dispatcher it loads for.
 */
public class BaseGdt {
    public final GDTAdSdkImpl impl;

    public BaseGdt(GDTAdSdkImpl impl) {
        this.impl = impl;
    }
}

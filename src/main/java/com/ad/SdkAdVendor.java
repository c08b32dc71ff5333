package com.ad;

import com.ad.destruct.Destruct;

/**
 * A vendor backed by an outside ad SDK.
 */
public interface SdkAdVendor extends AdVendor {
    void checkSdkVersion();

    Destruct getDestruct();
}

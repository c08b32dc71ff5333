package com.ad.destruct;

import java.util.Map;

/**
 * Reads what an outside SDK's ad object tells about the ad (title, package, urls...).
 */
public interface Destruct {
    Map<String, String> destruct(Object adObj);

    /** The vendor's {@link SdkVendorInt} id. */
    int id();

    void versionCheck();
}

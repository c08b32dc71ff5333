package com.ad.vendor;

import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;

/**
 * Works out which session code a request goes to.
 */
public interface SdkAdCalculator {
    int calculate(AdSdkVendor vendor, SDKAdLoader.SdkAdRequestExtras extras, RequestType requestType);
}

package com.qq.e.comm.managers.status;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

public class SDKStatus {
    /** The SDK version this stand-in takes the place of. */
    public static String getIntegrationSDKVersion() {
        return "4.132.1002";
    }
}

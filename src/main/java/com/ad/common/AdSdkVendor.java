package com.ad.common;

/**
 * The ad sources; name is what the ad server writes in an ad's source.
 */
public enum AdSdkVendor {
    GDT("gdt"), TOUTIAO("toutiao"), KUAISHOU("kuaishou"), BORING_API("boring"), TM_SDK_TASK("tmsdk"), NONE("none");

    public final String name;

    AdSdkVendor(String name) {
        this.name = name;
    }

    /**
     * The vendor named (any case); a source naming no vendor goes to TOUTIAO.
     */
    public static AdSdkVendor getFromName(String source) {
        for (AdSdkVendor vendor : values()) {
            if (vendor.name.equalsIgnoreCase(source)) {
                return vendor;
            }
        }
        return TOUTIAO;
    }
}

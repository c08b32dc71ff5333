package com.ad.vendor.info;

import java.util.HashMap;

/**
 * An ad object to dump (when marked invalid), its file name prefix and the fields read from it.
 */
public class AdDetailInfo {
    public HashMap<String, Object> map;
    public transient Object ad;
    public String prefix;
    public boolean inValid;

    public AdDetailInfo(Object ad, String prefix, boolean inValid) {
        this.ad = ad;
        this.prefix = prefix;
        this.inValid = inValid;
    }

    public boolean isInvalidInfo() {
        return inValid;
    }
}

package com.ad.model.bean.ad.boring;

/**
 * Tip pages shown before a reward video, for download and web ads.
 */
public class Tips {
    public String apk;
    public String h5;

    public String getApk() {
        return apk;
    }

    public String getH5() {
        return h5;
    }
}

/*
 * Holds a feed item's ad: its id, style, source and SDK style, click and exposure tracker lists,
 * and the promoted app. getAdSdkVendor maps source to an AdSdkVendor so callers can tell vendor
 * ads from the feed's own ads.
 */
package com.ad.model.bean.feeds;

import com.ad.common.AdSdkVendor;

import java.util.List;

/**
 * The ad part of a feed item from the API feed.
 */
public class FeedsListItemExtInfo {
    public String adid;
    public String adStyle;
    public String ldp;
    public String webViewStyle;
    public String source;
    public String sdkStyle;
    public List<String> click;
    public List<String> exp;
    public AppInfo appInfo;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getLdp() {
        return ldp;
    }

    public String getWebViewStyle() {
        return webViewStyle;
    }

    public String getSource() {
        return source;
    }

    public String getSdkStyle() {
        return sdkStyle;
    }

    public List<String> getClick() {
        return click;
    }

    public List<String> getExp() {
        return exp;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * The vendor named by source; none for an API ad.
     */
    public AdSdkVendor getAdSdkVendor() {
        // A null source gives NONE. Otherwise AdSdkVendor.getFromName matches without case and
        // falls back to TOUTIAO. For example, "GDT" gives GDT, "boring" gives BORING_API, "none"
        // gives NONE, and an unlisted name such as "other" gives TOUTIAO.
        return source == null ? AdSdkVendor.NONE : AdSdkVendor.getFromName(source);
    }

    /**
     * Compared with AdData.AppInfo, it adds size and lacks dlpul and the retry fields. Its
     * deeplink field is spelled deepLink here.
     */
    public static class AppInfo {
        public String pkgName;
        public String deepLink;
        public String size;
        public List<String> dful;
        public List<String> sful;
        public List<String> dpul;
        public List<String> dsul;

        public String getPkgName() {
            return pkgName;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getSize() {
            return size;
        }

        public List<String> getDful() {
            return dful;
        }

        public List<String> getSful() {
            return sful;
        }

        public List<String> getDpul() {
            return dpul;
        }

        public List<String> getDsul() {
            return dsul;
        }
    }
}

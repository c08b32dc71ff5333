/*
 * A mutable holder for an ad's title, package name, download flag and URL. The strings start as ""
 * and the flag as false, and getUrl is the only accessor that transforms its value.
 */
package com.base.statistic.stats_own.bean;

import android.text.TextUtils;

import java.net.URLEncoder;

public class AdSdkInfo {
    public String title = "";
    public String pkg = "";
    public boolean download = false;
    public String url = "";


    public String getPkg() {
        return pkg;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {

        // A non-empty URL comes back encoded with the platform-default-charset URLEncoder, e.g. "a
        // b&c" becomes "a+b%26c"; "" stays "" and null stays null.
        if (!TextUtils.isEmpty(url)) {
            return URLEncoder.encode(url);
        }
        return url;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

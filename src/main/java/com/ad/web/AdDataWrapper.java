/*
 * Bundles an ad's data with two titles, a download flag and an optional click event; the nested
 * Builder collects these and build() copies them into a new wrapper. sendClickTrackers walks the
 * ad's click-tracker URLs and hands each one, with a per-tracker key, to the statistics manager's
 * async GET request. All fields stay public and mutable after building, so callers may change them
 * before trackers are sent.
 */
package com.ad.web;

import android.text.TextUtils;

import com.ad.BoAdManager;
import com.ad.ClickEventTracker;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.stats.AdStatisticsManager;
import com.base.clog.Logger;

import java.util.List;
import java.util.UUID;

/**
 * Ad Data Wrapper
 *
 */

public class AdDataWrapper {

    public AdData adData;
    public String title;
    public String adTitle;
    public boolean isDownload;
    public ClickEventTracker.ClickEvent clickEvent;

    /**
     * Does nothing when adData or its tracker list is null; otherwise makes one request per list
     * entry, in list order.
     */
    public void sendClickTrackers() {
        if (adData != null) {
            AdSdkInfo sdkInfo = adData.getAdSdkInfo();
            List<String> clickTrackers = adData.getClickTrackers();
            if (clickTrackers != null) {
                for (int i = 0; i < clickTrackers.size(); i++) {
                    if (adData != null) {
                        // A missing ad id gets a random UUID written back to adData before any key
                        // is built, so every tracker key in this call, and in later calls, uses
                        // that same id instead of a fresh one.
                        if (TextUtils.isEmpty(adData.getAdId())) {
                            adData.setAdId(UUID.randomUUID().toString());
                        }
                        // The key joins the literal, the tracker index and the ad id: tracker 1 of
                        // ad id "abc" gives "click1abc".
                        String uniqId = "click" + i + adData.getAdId();
                        String url = clickTrackers.get(i);
                        if (clickEvent != null) {
                            // Without a click event the tracker URL is sent unchanged; with one,
                            // the URL first goes through replaceMacro.
                            url = ClickEventTracker.ClickEvent.replaceMacro(url, clickEvent);
                        }
                        // The boolean result only decides whether the key is logged, and only when
                        // the global config is debuggable; a false result is not retried.
                        if (AdStatisticsManager.getInstance().sendAsyncHttpGetRequest(
                                url, false, uniqId, sdkInfo)) {
                            if (BoAdManager.getGlobalConfig().isDebuggable) {
                                Logger.i("uniqId====" + uniqId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Private, so Builder.build() is the only way to create a wrapper.
     */
    private AdDataWrapper(Builder builder) {
        adData = builder.adData;
        title = builder.title;
        adTitle = builder.adTitle;
        isDownload = builder.isDownload;
        clickEvent = builder.clickEvent;
    }


    public static final class Builder {
        public AdData adData;
        public String title;
        public String adTitle;
        public boolean isDownload;
        public ClickEventTracker.ClickEvent clickEvent;

        public Builder() {
        }

        public Builder adData(AdData val) {
            adData = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder adTitle(String val) {
            adTitle = val;
            return this;
        }

        public Builder isDownload(boolean val) {
            isDownload = val;
            return this;
        }

        public Builder clickEvent(ClickEventTracker.ClickEvent val) {
            clickEvent = val;
            return this;
        }

        public AdDataWrapper build() {
            return new AdDataWrapper(this);
        }
    }
}

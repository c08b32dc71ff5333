/*
 * Holds one ad as the ad server answers it: ids, type and source, texts and images, the click and
 * status urls, and the tracker lists for impressions, clicks, completion and tasks. The nested
 * objects carry the promoted app (AppInfo), the video and its play checkpoints (IncVideo), tip
 * pages (Tips) and size (Resolution). SdkNetRequest reads type and source to choose between
 * loading through a vendor and showing the data. BoringAdData reads the texts, images and adStyle
 * for display. ClickStatusRequestManager adds the SDK ad's info.
 */
package com.ad.model.bean.ad.boring;

import com.ad.model.bean.ad.AdSdkInfo;

import java.util.List;

/**
 * One ad as the ad server answers it (Gson bean).
 */
public class AdData {
    /**
     * For an ad whose type is not "sdk", SdkNetRequest passes it into the SdkAdRequestWrapper it
     * builds.
     */
    public String adId;
    public String adPositionId;
    /** Set by the request to its adType; the server does not send it. */
    public String adPositionType;
    /** "api" (the server's own ad), "sdk" (an outside vendor's), "task" or "minip". */
    public String type;
    /** The vendor of an "sdk" ad: "gdt", "toutiao", "kuaishou". */
    public String source;
    /** NATIVE, TEMPLATE, INTERSTITIAL, BANNER or FUll_VIDEO, for "sdk" ads. */
    public String sdkStyle;
    /** "1" opens the landing page, "3" downloads. */
    public String adStyle;
    public String adTitle;
    public String desc;
    public String icon;
    /**
     * BoringAdData shows the first entry and falls back to icon when the list is null or empty.
     */
    public List<String> images;
    public String clickUrl;
    public String pkg;
    public String miniProgram;
    public boolean task;
    public String clickStatusUrl;
    public String forceC;
    public String clickStatus;
    public long sdkExpireTime;
    public int rewardStyle;
    public String rid;
    public int maxPullTimes;
    public int maxPullNumber;
    public List<String> impressionTrackers;
    public List<String> clickTrackers;
    public List<String> completeTrackers;
    public List<String> taskTrackers;
    public List<String> sdkLoadReport;
    public AppInfo appInfo;
    public IncVideo incVideo;
    public Tips tips;
    public Resolution resolution;
    /**
     * Not answered by the server as used here. ClickStatusRequestManager sets it from the vendor
     * SDK ad's info only when it is still null, so the first value kept stays.
     */
    public AdSdkInfo adSdkInfo;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getSdkStyle() {
        return sdkStyle;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getImages() {
        return images;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getMiniProgram() {
        return miniProgram;
    }

    public boolean isTask() {
        return task;
    }

    public String getClickStatusUrl() {
        return clickStatusUrl;
    }

    public String getForceC() {
        return forceC;
    }

    /**
     * Only a setter exists for clickStatus; it is read from the field directly.
     */
    public void setClickStatus(String clickStatus) {
        this.clickStatus = clickStatus;
    }

    public long getSdkExpireTime() {
        return sdkExpireTime;
    }

    public void setSdkExpireTime(long sdkExpireTime) {
        this.sdkExpireTime = sdkExpireTime;
    }

    public int getRewardStyle() {
        return rewardStyle;
    }

    public String getRid() {
        return rid;
    }

    public int getMaxPullTimes() {
        return maxPullTimes;
    }

    public int getMaxPullNumber() {
        return maxPullNumber;
    }

    public List<String> getImpressionTrackers() {
        return impressionTrackers;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    public List<String> getCompleteTrackers() {
        return completeTrackers;
    }

    public List<String> getTaskTrackers() {
        return taskTrackers;
    }

    public List<String> getSdkLoadReport() {
        return sdkLoadReport;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public IncVideo getIncVideo() {
        return incVideo;
    }

    public Tips getTips() {
        return tips;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public AdSdkInfo getAdSdkInfo() {
        return adSdkInfo;
    }

    public void setAdSdkInfo(AdSdkInfo adSdkInfo) {
        // A call here replaces any info kept earlier. ClickStatusRequestManager checks for null
        // first so it does not overwrite.
        this.adSdkInfo = adSdkInfo;
    }

    /**
     * The app an ad promotes, with its deeplink and its download trackers (dsul start, dful
     * finish, sful install, dpul deeplink opened, dlpul deeplink page).
     */
    public static class AppInfo {
        public String pkgName;
        public String deeplink;
        public String deepLinkPkg;
        public List<String> dpul;
        public List<String> dlpul;
        public List<String> dful;
        public List<String> sful;
        public List<String> dsul;
        public int retry;
        /** Seconds between install retries. */
        public int retryDelay;
        /**
         * Has no getter and is not among the listed server fields; code reads and writes it
         * through the field.
         */
        public int currentRetryCount;

        public String getPkgName() {
            return pkgName;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getDeepLinkPkg() {
            return deepLinkPkg;
        }

        public List<String> getDpul() {
            return dpul;
        }

        public List<String> getDlpul() {
            return dlpul;
        }

        public List<String> getDful() {
            return dful;
        }

        public List<String> getSful() {
            return sful;
        }

        public List<String> getDsul() {
            return dsul;
        }

        public int getRetry() {
            return retry;
        }

        public int getRetryDelay() {
            return retryDelay;
        }
    }
}

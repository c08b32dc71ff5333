/*
 * Maps a banner-rotation JSON object through Gson's SerializedName keys: a takeEffect flag, an
 * interval and three banner lists.
 */
package com.base.config.multiapps.bean.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoopBannerBean {
    /**
     * Gson leaves takeEffect false and interval 0 when those keys are missing.
     */
    @SerializedName("takeEffect")
    public boolean takeEffect;
    // 轮播间隔
    @SerializedName("interval")
    public int interval;
    /**
     * The accessors are named getBanner and setBanner, singular, yet the JSON key stays "banners"
     * because Gson reads the field.
     */
    @SerializedName("banners")
    public ArrayList<LoopBannerData> banners;
    @SerializedName("bigBanners")
    public ArrayList<LoopBannerData> bigBanners;
    /**
     * Any list absent from the JSON stays null, so iterating it without a null check throws.
     */
    @SerializedName("data")
    public ArrayList<LoopBannerData> data;

    public ArrayList<LoopBannerData> getBanner() {
        return banners;
    }

    public ArrayList<LoopBannerData> getBigBanner() {
        return bigBanners;
    }

    public ArrayList<LoopBannerData> getData() {
        return data;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isTakeEffect() {
        return takeEffect;
    }

    public void setBanner(ArrayList<LoopBannerData> banners) {
        this.banners = banners;
    }

    public void setBigBanner(ArrayList<LoopBannerData> bigBanners) {
        this.bigBanners = bigBanners;
    }

    public void setData(ArrayList<LoopBannerData> data) {
        this.data = data;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTakeEffect(boolean takeEffect) {
        this.takeEffect = takeEffect;
    }
}

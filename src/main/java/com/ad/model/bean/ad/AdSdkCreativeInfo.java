/*
 * Serializable holder for an ad creative's image URL, title and video URL. Every setter passes its
 * argument through StringUtils.decode before storing it, and the getters return the stored value
 * as is. setTitle and setVideoUrl return this so calls can be chained, while setImgUrl returns
 * nothing.
 */
package com.ad.model.bean.ad;

import com.ad.utils.StringUtils;

import java.io.Serializable;

public class AdSdkCreativeInfo implements Serializable {
    public String imgUrl;
    public String title;
    public String videoUrl;

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = StringUtils.decode(imgUrl);
    }

    public AdSdkCreativeInfo setTitle(String title) {
        this.title = StringUtils.decode(title);
        return this;
    }

    public AdSdkCreativeInfo setVideoUrl(String videoUrl) {
        this.videoUrl = StringUtils.decode(videoUrl);
        return this;
    }
}

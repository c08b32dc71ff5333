/*
 * Holder for video-tip settings: videoTimes and downloadLimit ints that start at 0 and a
 * floatLayer string that starts null. Setters store values without range checks.
 */
package com.ad.model.bean.ad;

public class TmSdkVideoTip {
    public int videoTimes; //当前开始下载次数
    public String floatLayer; //浮层布局
    public int downloadLimit; //视频前下载次数限制

    public TmSdkVideoTip() {
    }

    public int getDownloadLimit() {
        return this.downloadLimit;
    }

    public String getFloatLayer() {
        return this.floatLayer;
    }

    public int getVideoTimes() {
        return this.videoTimes;
    }

    public void setDownloadLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setFloatLayer(String floatLayer) {
        this.floatLayer = floatLayer;
    }

    public void setVideoTimes(int videoTimes) {
        this.videoTimes = videoTimes;
    }
}

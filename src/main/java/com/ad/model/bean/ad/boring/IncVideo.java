package com.ad.model.bean.ad.boring;

public class IncVideo {
    public String url;
    public PlayTracker playTrackers;

    public String getUrl() {
        return url;
    }

    public PlayTracker getPlayTrackers() {
        return playTrackers;
    }
}

package com.ad.model.bean.ad.boring;

import java.util.List;

public class PlayTracker {
    public List<PlayPercentage> playPercentage;

    public List<PlayPercentage> getPlayPercentage() {
        return playPercentage;
    }
}

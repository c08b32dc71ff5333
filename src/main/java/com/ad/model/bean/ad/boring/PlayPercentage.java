package com.ad.model.bean.ad.boring;

import java.util.List;

/**
 * Trackers sent once the video has played the checkpoint's share (0 to 1).
 */
public class PlayPercentage {
    public double checkpoint;
    public List<String> trackers;
    public boolean hasSendUrl;

    public double getCheckpoint() {
        return checkpoint;
    }

    public void setCheckpoint(double checkpoint) {
        this.checkpoint = checkpoint;
    }

    public List<String> getTrackers() {
        return trackers;
    }
}

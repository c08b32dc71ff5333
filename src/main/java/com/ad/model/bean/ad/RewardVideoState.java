/*
 * Two flags of a reward video, whether it was clicked and whether it played to the end. Both start
 * false.
 */
package com.ad.model.bean.ad;

public class RewardVideoState {
    public boolean clickState;
    public boolean playComplete;

    public boolean isClickState() {
        return clickState;
    }

    public void setClickState(boolean clickState) {
        this.clickState = clickState;
    }

    public boolean isPlayComplete() {
        return playComplete;
    }

    public void setPlayComplete(boolean playComplete) {
        this.playComplete = playComplete;
    }
}

package com.ad.video;

/**
 * Local broadcasts that ask for a reward video from a coin dialog.
 */
public class RewardVideoBroadcastActions {
    public static final String ACTION_TIME_RED_PACK = "com.advertisement.core.action.TIME_RED_PACK";
    public static final String ACTION_SIGN_IN_PLAY = "com.advertisement.core.action.SIGN_IN_PLAY";
    public static final String ACTION_NEW_SIGN_IN_PLAY = "com.advertisement.core.action.NEW_SIGN_IN_PLAY";
}

package com.base.config.multiapps;

/**
 * The running app's identity, filled by the Application's initAppInfo and read by the network and
 * ad code.
 */
public class Config {

    public static String publishId;

    public static String appPackage;

    public static String appVersion;

    public static String appSimpleName;

    /** True in a news app, whose native ads lay out with the news margins. */
    public static boolean isNewsApp;

    /** Seconds of the reward video countdown, as the ad server last gave it. */
    public static int rewardVideoCountDown;
}

/*
 * Configures the BoringAdVendor base with an app id and per-placement ad ids and tokens supplied
 * through setters. initIdMap and initTokenMap fill the inherited maps from the current field
 * values, so the setters must be called before those maps are built; a later setter doesn't change
 * entries already stored, and an unset field is stored as null. getAppId hands the base the value
 * from setBoringAppId.
 */
package com.velnovik.ad.vendor;

import com.ad.boring.BoringAdVendor;
import com.ad.common.RequestType;

/**
 * 无聊广告
 */
public class BoringAdVendorImpl extends BoringAdVendor {
    /**
     * Each endWith field is an ad id shared by the placements mapped to it; the tokenEndWith
     * fields pair with them by the same suffix.
     */
    public String boringAppId;
    public String endWith01;
    public String endWith03;
    public String endWith05;
    public String endWith17;


    public String tokenEndWith01;
    public String tokenEndWith03;
    public String tokenEndWith05;
    public String tokenEndWith17;

    public String getBoringAppId() {
        return boringAppId;
    }

    public void setBoringAppId(String boringAppId) {
        this.boringAppId = boringAppId;
    }

    public void setEndWith01(String endWith01) {
        this.endWith01 = endWith01;
    }

    public void setEndWith03(String endWith03) {
        this.endWith03 = endWith03;
    }

    public void setEndWith05(String endWith05) {
        this.endWith05 = endWith05;
    }

    public void setEndWith17(String endWith17) {
        this.endWith17 = endWith17;
    }

    public void setTokenEndWith01(String tokenEndWith01) {
        this.tokenEndWith01 = tokenEndWith01;
    }

    public void setTokenEndWith03(String tokenEndWith03) {
        this.tokenEndWith03 = tokenEndWith03;
    }

    public void setTokenEndWith05(String tokenEndWith05) {
        this.tokenEndWith05 = tokenEndWith05;
    }

    public void setTokenEndWith17(String tokenEndWith17) {
        this.tokenEndWith17 = tokenEndWith17;
    }

    public String getEndWith01() {
        return endWith01;
    }

    public String getEndWith03() {
        return endWith03;
    }

    public String getEndWith05() {
        return endWith05;
    }

    public String getEndWith17() {
        return endWith17;
    }

    public String getTokenEndWith01() {
        return tokenEndWith01;
    }

    public String getTokenEndWith03() {
        return tokenEndWith03;
    }

    public String getTokenEndWith05() {
        return tokenEndWith05;
    }

    public String getTokenEndWith17() {
        return tokenEndWith17;
    }

    /**
     * Delegates to the stored app id, so before setBoringAppId is called this returns null.
     */
    @Override
    public String getAppId() {
        return getBoringAppId();
    }

    @Override
    public void initIdMap() {
        // Splash uses endWith01, reward video endWith03, interaction express endWith17, and every
        // other placement listed here, from CPU banner to H5 coin dialog, shares endWith05.
        mIdMap.put(RequestType.SPLASH_SCREEN, getEndWith01());
        mIdMap.put(RequestType.CPU_BANNER, getEndWith05());
        mIdMap.put(RequestType.REWARD_VIDEO, getEndWith03());
        mIdMap.put(RequestType.SYSTEM_CLEAN_BANNER, getEndWith05());
        mIdMap.put(RequestType.TIME_RED_PACK, getEndWith05());
        mIdMap.put(RequestType.REWARD_VIDEO_DIALOG, getEndWith05());
        mIdMap.put(RequestType.SIGN_IN_DIALOG, getEndWith05());
        mIdMap.put(RequestType.COIN_DIALOG, getEndWith05());
        mIdMap.put(RequestType.H5_COIN_DIALOG, getEndWith05());
        mIdMap.put(RequestType.INTERACTION_EXPRESS, getEndWith17());
    }

    @Override
    public void initTokenMap() {
        // Mirrors initIdMap entry for entry, so each placement's token has the same suffix as its
        // id; the insertion order differs but the keys and pairings match.
        mTokenMap.put(RequestType.SPLASH_SCREEN, getTokenEndWith01());
        mTokenMap.put(RequestType.REWARD_VIDEO, getTokenEndWith03());
        mTokenMap.put(RequestType.SYSTEM_CLEAN_BANNER, getTokenEndWith05());
        mTokenMap.put(RequestType.CPU_BANNER, getTokenEndWith05());
        mTokenMap.put(RequestType.TIME_RED_PACK, getTokenEndWith05());
        mTokenMap.put(RequestType.REWARD_VIDEO_DIALOG, getTokenEndWith05());
        mTokenMap.put(RequestType.SIGN_IN_DIALOG, getTokenEndWith05());
        mTokenMap.put(RequestType.COIN_DIALOG, getTokenEndWith05());
        mTokenMap.put(RequestType.H5_COIN_DIALOG, getTokenEndWith05());
        mTokenMap.put(RequestType.INTERACTION_EXPRESS, getTokenEndWith17());
    }
}

package com.ad.stats;

import com.ad.model.bean.ad.boring.AdData;

/**
 * 广告数据上报
 */

public abstract class BoringAdDataReporter {

    /**
     * 广告数据
     */
    public AdData adData;

    /**
     * 上报广告曝光
     */
    public abstract void sendExposure();
}

/*
 * Static entry points for reporting SDK ad loading. sendLoader builds a SdkLoaderReporter from the
 * wrapper's AdData when every link in that chain is non-null. sendSdkLoadMessage reports a failed
 * load that way and also sends a sdk_ad_load_failure state statistic tagged with the type.
 */
package com.ad.stats;

import com.ad.SDKAdLoader;
import com.ad.model.bean.ad.boring.AdData;
import com.base.statistic.stats_own.StateStatistic;

/**
 * 统计工厂
 */
public class StatsFactory {

    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    public StatsFactory() { throw new AssertionError("This class can not be instantiated!"); }

    /**
     * 加载情况
     */
    public static void sendLoader(final SDKAdLoader.SdkAdRequestWrapper wrapper, final boolean loadSuccess) {
        if (null != wrapper && null != wrapper.sdkAdRequestExtras && null != wrapper.sdkAdRequestExtras.boringData) {
            new SdkLoaderReporter.Builder().loadSuccess(loadSuccess).adData(wrapper.sdkAdRequestExtras.boringData).build().sendExposure();
        }
    }

    /**
     * 加载失败
     * 发送加载失败对应的信息
     */
    public static void sendSdkLoadMessage(String sType, SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        // The failure statistic below is sent even when the wrapper is null; only the tags
        // formatted from the ad data are left out.
        sendLoader(requestWrapper, false);
        StateStatistic.Builder stateBuilder = new StateStatistic.Builder().setSType("sdk_ad_load_failure").setTag(sType);
        if (requestWrapper != null && null != requestWrapper.sdkAdRequestExtras && null != requestWrapper.sdkAdRequestExtras.boringData) {
            AdData data = requestWrapper.sdkAdRequestExtras.boringData;
            stateBuilder.setTags(AdInfoFormatter.format(data));
        }
        stateBuilder.build().sendStatistic();
    }
}

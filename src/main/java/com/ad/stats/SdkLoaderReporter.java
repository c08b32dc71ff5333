/*
 * Sends an ad's SDK load-result trackers. Each URL in the AdData's load-report list has ___LOAD___
 * set to 1 on success or 0 on failure, and is sent through StatisticsManager under the key
 * loadReport plus index plus ad id. Instances come only from the nested builder, which holds the
 * AdData and the success flag until build().
 */
package com.ad.stats;

import android.text.TextUtils;

import com.ad.model.bean.ad.boring.AdData;
import com.base.statistic.stats_own.StatisticsManager;

/**
 * SDK加载结果上报
 */
public class SdkLoaderReporter extends BoringAdDataReporter {

    /**
     * 加载是否成功
     */
    public boolean loadSuccess;

    @Override
    public void sendExposure() {
        // adData must be non-null. A null list sends nothing, and an empty URL is skipped but
        // still uses up its index.
        if (null != adData.getSdkLoadReport()) {
            for (int i = 0; i < adData.getSdkLoadReport().size(); i++) {
                String uniqueId = "loadReport" + i + adData.getAdId();
                String urlValue = adData.getSdkLoadReport().get(i);

                if(!TextUtils.isEmpty(urlValue)){
                    // replaceAll treats its first argument as a regex; this placeholder has no
                    // special characters, so the call acts as a literal replace.
                    urlValue = urlValue.replaceAll("___LOAD___", loadSuccess? "1" : "0");
                    StatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(urlValue, uniqueId);
                }
            }
        }
    }

    private SdkLoaderReporter(Builder builder) {
        this.adData = Builder.getAdData(builder);
        this.loadSuccess = Builder.isLoadSuccess(builder);
    }

    public static final class Builder {

        public AdData boringData;
        public boolean loadSuccessFlag;

        public Builder() {}

        public static AdData getAdData(Builder builder) {
            return builder.boringData;
        }

        public static boolean isLoadSuccess(Builder builder) {
            return builder.loadSuccessFlag;
        }

        public Builder adData(AdData adData) {
            this.boringData = adData;
            return this;
        }

        public Builder loadSuccess(boolean success) {
            this.loadSuccessFlag = success;
            return this;
        }

        public SdkLoaderReporter build() {
            return new SdkLoaderReporter(this);
        }
    }
}

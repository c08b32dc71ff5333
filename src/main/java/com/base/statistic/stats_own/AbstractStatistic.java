package com.base.statistic.stats_own;

import com.base.common.arch.http.HttpRequestManager;
import com.base.common.arch.http.callback.ACallback;
import com.base.config.multiapps.Config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the statistic records. One shared map carries the common app values and each record's
 * own keys; send uploads it to the statistics path of the statistics server, whose address is the
 * setting "stats.server.url" (a system property; by default the stand-in server on this machine).
 */
public abstract class AbstractStatistic {

    public static final String STATS_SUFFIX = "stats/report";
    public static String STATS_URL = System.getProperty("stats.server.url", "http://localhost:8390/");

    public static final Map<String, Object> sCommonParams = new LinkedHashMap<>();

    public enum Ref {
        feedsList, timeRedPackDialog, signInDialog, coinDialog, integral_wall_download
    }

    public enum Operator {
        outside, back
    }

    public void sendStatistic() {
        sCommonParams.clear();
        sCommonParams.put("appType", StatisticsManager.getAppType());
        sCommonParams.put("packName", Config.appPackage);
        sCommonParams.put("appVersion", Config.appVersion);
        sCommonParams.put("publishId", Config.publishId);
        sCommonParams.put("os", "android");
        sCommonParams.put("ts", System.currentTimeMillis());
    }

    public void send(Map<String, Object> params) {
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        HttpRequestManager.GET(STATS_SUFFIX, false).baseUrl(STATS_URL).addParams(query).setHttpCache(false)
                .request(new ACallback<String>() {
                    @Override
                    public void onPreSuccess(String data) {
                    }

                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }
}

/*
 * Sends fire-and-forget tracking GET requests for ad events. Each URL is first rewritten by
 * replacing placeholder macros with the current time, the device DPI and BSSID captured by init(),
 * and fields of an optional AdSdkInfo. The request is then queued only if HttpCacheUtil does not
 * already hold the given unique id; the id is marked first, and the request runs on AsyncTask's
 * thread pool through one shared OkHttpClient. One shared instance is created eagerly, and its
 * fluent setters store the values that send() dispatches later. init() must run first for the
 * device macros to be filled.
 */
package com.ad.stats;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.utils.StringUtils;
import com.base.common.arch.ParamsUtil;
import com.base.common.arch.http.HttpRequestManager;
import com.base.config.multiapps.Config;
import com.base.statistic.stats_own.HttpCacheUtil;

import java.net.Proxy;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdStatisticsManager {

    /**
     * Values stored by the fluent setters and read only by send().
     */
    public String url = "";
    public boolean withSuffix = false;
    public String uniqueId = "";
    public static String appType;
    public static String deviceDpi = "";
    public static String deviceBssid = "";
    public static Application application;
    public OkHttpClient httpClient;
    public AdSdkInfo adSdkInfo;

    /**
     * Returns the type passed to init(), or a fixed fallback when that type is null or empty,
     * which includes any call made before init().
     */
    public static String getAppType() {
        if (TextUtils.isEmpty(appType)) {
            return "fancycall";
        } else {
            return appType;
        }
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Eagerly created singleton, so the constructor and its proxy choice run when the class loads
     * and read Config.publishId at that moment.
     */
    public static AdStatisticsManager instance = new AdStatisticsManager();

    public static AdStatisticsManager getInstance() {
        return instance;
    }

    /**
     * Stores the application and app type and reads DPI and BSSID once; every later send reuses
     * these cached values instead of querying the device again.
     */
    public static void init(Application app, String type) {
        application = app;
        appType = type;
        deviceDpi = ParamsUtil.getDpi(app);
        deviceBssid = ParamsUtil.getBssid(app);
    }

    public AdStatisticsManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // For every publish id except one, the client is built with Proxy.NO_PROXY so tracking
        // calls skip any system proxy; for that one id OkHttp's default proxy selection applies.
        if (!"1201".equals(Config.publishId)) {
            builder.proxy(Proxy.NO_PROXY);
        }
        httpClient = builder.build();
    }

    /**
     * Sends with the values last stored on the shared instance; each setter and send() takes the
     * lock separately, so a setter chain followed by send() is not one atomic step.
     */
    public synchronized boolean send() {
        return sendAsyncHttpGetRequest(url, withSuffix, uniqueId, adSdkInfo);
    }

    /**
     * Uses the raw URL text, before macro replacement, as the duplicate key, so a second call with
     * identical text is skipped while HttpCacheUtil still reports that key as cached.
     */
    public synchronized boolean sendAsyncHttpGetRequest(String url) {
        return sendAsyncHttpGetRequest(url, false, url);
    }

    /**
     * The caller supplies the duplicate key; no AdSdkInfo is passed, so only the time and device
     * macros are filled.
     */
    public synchronized boolean sendAsyncHttpGetRequestNoSuffix(String url, String uniqueId) {
        return sendAsyncHttpGetRequest(url, false, uniqueId);
    }

    public synchronized AdStatisticsManager setAdSdkInfo(AdSdkInfo adSdkInfo) {
        this.adSdkInfo = adSdkInfo;
        return this;
    }

    public synchronized AdStatisticsManager setUniqueId(String id) {
        this.uniqueId = id;
        return this;
    }

    public synchronized AdStatisticsManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public synchronized AdStatisticsManager setWithSuffix(boolean withSuffix) {
        this.withSuffix = withSuffix;
        return this;
    }

    /**
     * Passes a null AdSdkInfo, so the ad-specific placeholders remain in the URL.
     */
    public synchronized boolean sendAsyncHttpGetRequest(String url, boolean withSuffix, String uniqueId) {
        return sendAsyncHttpGetRequest(url, withSuffix, uniqueId, null);
    }


    /**
     * Returns true once the key is marked and the task is handed to the executor, and false for an
     * empty URL or a key that is already cached. It also returns true when the executor rejects
     * the task, because that exception is only logged.
     */
    public synchronized boolean sendAsyncHttpGetRequest(String url, boolean withSuffix, String uniqueId, AdSdkInfo adSdkInfo) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //替换链接中的宏
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates; for example, 1700000000123 ms gives 1700000000 s.
        long currentTimeSecond = currentTimeMillis / 1000;
        // ___TIMESTAMP___ and ___CLICK_UP_TS___ both receive the same millisecond value, and
        // ___TIME_SECOND___ receives the truncated seconds.
        url = url.replace("___TIMESTAMP___", currentTimeMillis + "").replace("___TIME_SECOND___", currentTimeSecond + "").replace("___CLICK_UP_TS___", currentTimeMillis + "");
        // When init() has not supplied a value, the placeholder stays in the URL unchanged.
        if (!TextUtils.isEmpty(deviceDpi)) {
            url = url.replace("__DPI__", deviceDpi);
        }
        if (!TextUtils.isEmpty(deviceBssid)) {
            url = url.replace("__BSSID__", deviceBssid);
        }
        if (adSdkInfo != null) {
            if (!TextUtils.isEmpty(adSdkInfo.getClickStatus())) {
                url = url.replace("___CLICKSTATUS___", adSdkInfo.getClickStatus());
            }
            if (!TextUtils.isEmpty(adSdkInfo.getTitle())) {
                // The title and landing URL pass through StringUtils.encode before insertion,
                // unlike the other substituted values.
                url = url.replace("___TITLE___", StringUtils.encode(adSdkInfo.getTitle()));
            }
            if (!TextUtils.isEmpty(adSdkInfo.getUrl())) {
                url = url.replace("___LDP___", StringUtils.encode(adSdkInfo.getUrl()));
            }
            // ___ACT___ takes the play action for static_type_play or the click action for
            // static_type_click; for any other type, or an empty action, it is left in place.
            if (TextUtils.equals("static_type_play", adSdkInfo.getStaticType()) && !TextUtils.isEmpty(adSdkInfo.getAction())) {
                url = url.replace("___ACT___", adSdkInfo.getAction());
            } else if (TextUtils.equals("static_type_click", adSdkInfo.getStaticType()) && !TextUtils.isEmpty(adSdkInfo.getClickAction())) {
                url = url.replace("___ACT___", adSdkInfo.getClickAction());
            }
            // Whenever AdSdkInfo is present, ___ISDOWNLOAD___ is replaced by the flag's string
            // form.
            url = url.replace("___ISDOWNLOAD___", adSdkInfo.isDownload() + "");
        }
        // The key is marked before the request is queued, so a request that later fails still
        // blocks any resend with the same key.
        if (!HttpCacheUtil.isCached(uniqueId)) {
            HttpCacheUtil.markCached(uniqueId);
            // The parameter url is reassigned above, so a final copy is needed for the anonymous
            // Runnable to capture it.
            final String finalUrl = url;
            try {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Replaces any User-Agent with the shared one from HttpRequestManager
                            // and forces a network fetch past any HTTP cache; the response is not
                            // inspected.
                            Request originalRequest = new Request.Builder().url(finalUrl).removeHeader("User-Agent").addHeader("User-Agent", HttpRequestManager.getUserAgent()).cacheControl(CacheControl.FORCE_NETWORK).build();

                            httpClient.newCall(originalRequest).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

}

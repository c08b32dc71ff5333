/*
 * Sends fire-and-forget HTTP GET reports. Static init stores the Application, app type, channel
 * id, app version, and the device DPI and BSSID strings that are later substituted into report
 * URLs. A caller either sets url, uniqueId, withSuffix and adSdkInfo on the shared instance and
 * calls send, or calls a sendAsyncHttpGetRequest overload directly; every overload ends in the
 * four-argument one. That method fills placeholders in the URL, skips the request when
 * HttpCacheUtil reports its key as cached, and otherwise runs the request on AsyncTask's thread
 * pool.
 */
package com.base.statistic.stats_own;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.base.common.arch.http.HttpRequestManager;
import com.base.common.tools.system.PackageUtil;
import com.base.statistic.stats_own.bean.AdSdkInfo;
import com.base.statistic.stats_own.utils.ParamsUtil;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 报表管理类
 */
public class StatisticsManager {

    public static final String TAG = "StatisticsManager";
    public static StatisticsManager instance = new StatisticsManager();
    public static String appType; //app类型，初始化init时传入

    public static Application application;// 全局Context，初始化init时存储

    /**
     * 初始化
     *
     * @param context 上下文
     * @param appType 应用类型
     * @param chanId  渠道ID
     */
    public static void init(Application context, String appType, String chanId) {
        // Everything stored here is static, so a second init overwrites the values for every
        // instance. Until init runs, getApplication returns null and the DPI and BSSID
        // placeholders are left unfilled.
        application = context;
        StatisticsManager.appType = appType;
        deviceDpi = ParamsUtil.getDpi(context);
        deviceBssid = ParamsUtil.getBssid(context);
        mChanId = chanId;
        mAppVersion = PackageUtil.getAppVersionByPackage(context, context.getPackageName());
    }

    /**
     * 获取app类型
     *
     * @return appType
     */
    public static String getAppType() {
        // A null or empty app type, as before init, yields a fixed default instead of null.
        if (TextUtils.isEmpty(appType)) {
            return "fancycall";
        }
        return appType;
    }

    /**
     * 渠道ID
     */
    public static String mChanId = "";
    /**
     * app版本
     */
    public static String mAppVersion = "";
    /**
     * 全局Context
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * 广告链接的url，第三方路径
     */
    public String url = "";
    /**
     * 点击ID
     */
    public String uniqueId = "";
    /**
     * One client is reused for every request this instance makes, so connections can be pooled
     * across reports.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    //AD广告专用,发送请求的时候会传该属性
    public AdSdkInfo adSdkInfo;
    /**
     * 是否需要在url后面追加参数
     */
    public boolean withSuffix = false;

    /**
     * 获取单一实例
     */
    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * 获取到的deviceDpi信息
     */
    public static String deviceDpi = "";

    /**
     * 获取到的deviceBssid信息
     */
    public static String deviceBssid ="";

    public StatisticsManager() {
    }

    /**
     * 设置AD广告专用的附加信息，用于解析AD点击等事件链接中的标签
     *
     * @param model
     * @return 当前实例
     */
    public synchronized StatisticsManager setAdSdkInfo(AdSdkInfo model) {
        this.adSdkInfo = model;
        return this;

    }

    /**
     * 设置AD地址，用于点击、安装等事件
     *
     * @param url 广告URL地址
     * @return 当前实例
     */
    public synchronized StatisticsManager setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 设置点击ID，用于点击等事件
     *
     * @param uniqueId
     * @return 当前实例
     */
    public synchronized StatisticsManager setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    /**
     * 设置 url是否需要在后面追加params 参数
     *
     * @param withSuffix 是否追加后缀
     * @return 当前实例
     */
    public synchronized StatisticsManager setWithSuffix(boolean withSuffix) {
        this.withSuffix = withSuffix;
        return this;
    }

    /**
     * 发送异步get请求，url同时作为去重用的缓存key
     *
     * @param url 发射请求的地址url
     * @return url为空或已发送过时返回false，否则返回true
     */
    public synchronized boolean sendAsyncHttpGetRequest(String url) {
        // Uses the URL itself as the dedup key.
        return sendAsyncHttpGetRequest(url, false, url);
    }

    /**
     * 发送异步get请求，不追加后缀
     *
     * @param url       请求的地址
     * @param encodeKey 去重用的缓存key
     * @return url为空或已发送过时返回false，否则返回true
     */
    public synchronized boolean sendAsyncHttpGetRequestNoSuffix(String url, String encodeKey) {
        return sendAsyncHttpGetRequest(url, false, encodeKey);
    }

    /**
     * 发送异步get请求
     *
     * @param url        请求的地址
     * @param withSuffix 是否追加后缀
     * @param encodeKey  去重用的缓存key
     * @return url为空或已发送过时返回false，否则返回true
     */
    public synchronized boolean sendAsyncHttpGetRequest(String url, boolean withSuffix, String encodeKey) {
        return sendAsyncHttpGetRequest(url, withSuffix, encodeKey, null);
    }

    /**
     * 发送异步get请求
     *
     * @param url       发送请求的url
     * @param addSuffix 是否追加后缀，当前未使用
     * @param encodeKey 去重用的缓存key
     * @param adSdkInfo AD广告专有参数
     * @return url为空或已发送过时返回false，否则返回true
     */
    public synchronized boolean sendAsyncHttpGetRequest(String url, boolean addSuffix, String encodeKey, AdSdkInfo adSdkInfo) {
        if (TextUtils.isEmpty(url))
            return false;
        long currentTs = System.currentTimeMillis();
        // All time placeholders come from one clock reading. With currentTs 12345, ___TIMESTAMP___
        // and ___CLICK_UP_TS___ become 12345, and ___TIME_SECOND___ becomes 12 by integer
        // division.
        String dstUrl = url.replace("___TIMESTAMP___", currentTs + "").replace("___TIME_SECOND___", currentTs / 1000 + "").replace("___CLICK_UP_TS___", currentTs + "");
        //dpi,bssid外部填入
        if (!TextUtils.isEmpty(deviceDpi)) {
            dstUrl = dstUrl.replace("__DPI__", deviceDpi);
        }
        if (!TextUtils.isEmpty(deviceBssid)) {
            dstUrl = dstUrl.replace("__BSSID__", deviceBssid);
        }

        // Title and landing URL are inserted as given, without URL encoding, and only when they
        // are non-empty.
        if (adSdkInfo != null) {
            if (!TextUtils.isEmpty(adSdkInfo.getTitle())) {
                dstUrl = dstUrl.replace("___TITLE___", adSdkInfo.getTitle());
            }
            if (!TextUtils.isEmpty(adSdkInfo.getUrl())) {
                dstUrl = dstUrl.replace("___LDP___", adSdkInfo.getUrl());
            }
            // Whenever adSdkInfo is set, ___ISDOWNLOAD___ is always replaced, with "true" or "false".
            dstUrl = dstUrl.replace("___ISDOWNLOAD___", adSdkInfo.isDownload() + "");
        }
        // The check and the mark both happen while this instance's lock is held, and the mark is
        // set before the request is queued. Nothing here clears the mark if the request later
        // fails.
        if (!HttpCacheUtil.isCached(encodeKey)) {
            HttpCacheUtil.markCached(encodeKey);
            try {
                final String finalUrl = dstUrl;
                // The network call runs on the shared pool, so this method returns before the
                // request finishes. Its true result means only that a request was queued.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Replaces the User-Agent header with the app's own, and FORCE_NETWORK
                            // bypasses any HTTP cache. The response is closed without reading the
                            // body, which releases its connection.
                            Request.Builder builder = new Request.Builder().url(finalUrl).removeHeader("User-Agent")
                                    .addHeader("User-Agent", HttpRequestManager.getUserAgent());
                            Request request = builder.cacheControl(CacheControl.FORCE_NETWORK).build();
                            Call call = httpClient.newCall(request);
                            call.execute().close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }


    public synchronized boolean send() {
        // Reports using the instance's current url and adSdkInfo, with uniqueId as the dedup key.
        // These fields persist between calls, so a later send reuses them unless they are reset.
        boolean request = sendAsyncHttpGetRequest(url,
                withSuffix, uniqueId, adSdkInfo);
        Log.d(TAG, "send: request=" + request);
        return request;
    }

}

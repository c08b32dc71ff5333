/*
 * Reports an ad click and obtains a click status. The click-status URL from AdData is split into a
 * base URL and form fields, and placeholder field values are replaced with the ad's title, landing
 * URL or creative JSON, or with the recent in-view and clicked titles held by ClickStatusManager.
 * The form is POSTed with OkHttp on a background thread. The returned StatusBody value, or
 * AdData.getForceC() as a fallback, is written into AdData and AdSdkInfo, and the listener is then
 * called on the main thread. Request failures are reported to Bugly.
 */
package com.ad.click;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ad.bean.StatusBody;
import com.ad.bean.StatusResult;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.utils.StringUtils;
import com.base.clog.Logger;
import com.base.common.arch.GsonUtil;
import com.base.common.arch.http.HttpRequestManager;
import com.base.config.multiapps.Config;
import com.google.gson.GsonBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ClickStatusRequest {

    public static final String TAG = "ClickStatusRequest";

    /**
     * May be null. When set, it is always invoked through the main looper.
     */
    public final ClickStatusManager.RequestStatusListener listener;
    public final OkHttpClient httpClient;

    public final String clickType;
    public final String url;
    public final AdSdkInfo adSdkInfo;
    public final AdData adData;

    /**
     * adData must be set before build(): the constructor reads its click-status URL
     * unconditionally, so a null adData throws NullPointerException.
     */
    public static final class Builder {

        public AdSdkInfo adSdkInfo;
        public AdData adData;
        public String url;
        public ClickStatusManager.RequestStatusListener listener;
        public String clickType;

        public Builder listener(ClickStatusManager.RequestStatusListener listener) {
            this.listener = listener;
            return this;
        }

        @Deprecated
        public Builder adSdkInfo(AdSdkInfo adSdkInfo) {
            this.adSdkInfo = adSdkInfo;
            return this;
        }

        public Builder adData(AdData adData) {
            this.adData = adData;
            return this;
        }

        @Deprecated
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder clickType(String clickType) {
            this.clickType = clickType;
            return this;
        }

        public ClickStatusRequest build() {
            return new ClickStatusRequest(this);
        }

        public static AdSdkInfo getAdSdkInfo(Builder builder) {
            return builder.adSdkInfo;
        }

        public static AdData getAdData(Builder builder) {
            return builder.adData;
        }

        public static ClickStatusManager.RequestStatusListener getListener(Builder builder) {
            return builder.listener;
        }

        public static String getClickType(Builder builder) {
            return builder.clickType;
        }

    }

    private ClickStatusRequest(Builder builder) {
        if (Builder.getAdSdkInfo(builder) == null) {
            // An explicitly supplied adSdkInfo takes precedence over the one carried by adData.
            this.adSdkInfo = Builder.getAdData(builder).getAdSdkInfo();
        } else {
            this.adSdkInfo = Builder.getAdSdkInfo(builder);
        }

        this.listener = Builder.getListener(builder);
        this.clickType = Builder.getClickType(builder);
        this.adData = Builder.getAdData(builder);
        this.url = Builder.getAdData(builder).getClickStatusUrl();
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);
        // When publishId is anything other than "1201", the system proxy is bypassed. For "1201",
        // OkHttp's default proxy selection applies.
        if (!"1201".equals(Config.publishId)) {
            httpClientBuilder.proxy(Proxy.NO_PROXY);
        }
        httpClient = httpClientBuilder.build();
    }

    /**
     * Strips one trailing comma, URL-encodes the rest and stores it under key only if the result
     * is non-empty. Example: "A,B," becomes "A,B" before encoding. When the result is empty, the
     * key keeps its placeholder value.
     */
    public void formatMapValues(LinkedHashMap<String, String> params, String key, @NonNull StringBuilder stringBuilder) {
        String titles = stringBuilder.toString();
        if (!TextUtils.isEmpty(titles) && titles.endsWith(",")) {
            titles = titles.substring(0, titles.length() - 1);
        }
        titles = StringUtils.encode(titles);
        if (!TextUtils.isEmpty(titles)) {
            params.put(key, titles);
        }
    }

    public void request() {
        Logger.d(TAG, "current url is " + url);

        // With no URL, nothing is sent. The status falls back to getForceC() and the listener is
        // still notified.
        if (TextUtils.isEmpty(url)) {
            applyStatus(new StatusBody());
            return;
        }

        // Everything after the first "?" is sent as form fields, and the base URL is posted
        // without the query string. A URL with no "?" is posted whole, with no fields.
        int index = url.indexOf("?");
        String realUrl = index < 0 ? url : url.substring(0, index);
        Logger.d(TAG, "real url is " + realUrl);

        // With no "?", last is "". "".split("&") yields one empty piece, which fails the two-part
        // check below, so no fields are produced.
        String last = index < 0 ? "" : url.substring(index + 1);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String[] splits = last.split("&");

        if (splits != null && splits.length > 0) {
            for (String split : splits) {
                // Only pieces with exactly one "=" and text on both sides are kept. "a=" splits to
                // one element and "a=b=c" to three, so both are dropped. A repeated key keeps its
                // first position but takes the later value.
                String[] pair = split.split("=");
                if (pair != null && pair.length == 2) {
                    params.put(pair[0], pair[1]);
                }
            }
        }

        ClickStatusManagerImpl manager = ClickStatusManager.getOrCreateManager(clickType);

        // Replacing values of keys that already exist is not a structural change to a
        // LinkedHashMap, so updating params inside this loop is allowed.
        for (String key : params.keySet()) {
            String value = params.get(key);

            // A placeholder must be the whole field value. Partial matches are left untouched.
            if ("___TITLE___".equals(value)) {
                // 标题
                if (adSdkInfo != null) {
                    params.put(key, StringUtils.encode(adSdkInfo.getTitle()));
                }
            } else if ("___LDP___".equals(value)) {
                // ldp
                if (adSdkInfo != null) {
                    params.put(key, StringUtils.encode(adSdkInfo.getUrl()));
                }
            } else if ("___TITLEINVIEW___".equals(value)) {
                // 展示流
                if (!manager.inViewInfos.isEmpty()) {
                    Iterator<AdSdkInfo> iterator = manager.inViewInfos.iterator();
                    StringBuilder builder = new StringBuilder();
                    while (iterator.hasNext()) {
                        AdSdkInfo next = iterator.next();
                        if (next != null) {
                            // Titles are joined oldest first, each followed by a comma that
                            // formatMapValues trims at the end.
                            builder.append(next.getTitle()).append(",");
                        }
                    }
                    formatMapValues(params, key, builder);
                }
            } else if ("___TITLECLICK___".equals(value)) {
                // 点击流
                {
                    // Unlike the in-view branch, there is no emptiness check here, so an empty
                    // click list is passed on to formatMapValues.
                    Iterator<AdSdkInfo> iterator = manager.clickInfos.iterator();
                    StringBuilder builder = new StringBuilder();
                    while (iterator.hasNext()) {
                        AdSdkInfo next = iterator.next();
                        if (next != null) {
                            builder.append(next.getTitle()).append(",");
                        }
                    }
                    formatMapValues(params, key, builder);
                }
            } else if ("___BCREATIVE___".equals(value)) {
                if (adSdkInfo != null && adSdkInfo.getCreativeInfo() != null) {
                    // The creative info is serialized to JSON with the shared Gson, then
                    // URL-encoded.
                    params.put(key, StringUtils.encode(GsonUtil.gson().toJson(adSdkInfo.getCreativeInfo())));
                }
            }
        }

        // Returns immediately; the status arrives later through applyStatus on a background
        // thread.
        postForm(realUrl, params);
    }

    public final void postForm(final String url, final HashMap<String, String> params) {
        try {
            // Runs on the shared AsyncTask pool. If the executor rejects the task, only the outer
            // catch runs and the listener is never called.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    FormBody.Builder builder = new FormBody.Builder(Charset.forName("UTF-8"));
                    for (String key : params.keySet()) {
                        builder.add(key, params.get(key));
                    }

                    // Replaces OkHttp's default User-Agent with the app's and forces a network
                    // fetch, bypassing any cache.
                    Request request = new Request.Builder()
                            .post(builder.build())
                            .url(url)
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", HttpRequestManager.getUserAgent())
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();
                    Call call = ClickStatusRequest.this.httpClient.newCall(request);
                    Response response = null;
                    try {
                        // A synchronous call is used because this code already runs off the main
                        // thread.
                        response = call.execute();
                        if (response.isSuccessful() && response.body() != null) {
                            String body = response.body().string();

                            if ("1201".equals(Config.publishId)) {
                                Log.d(TAG, "run: body=" + body);
                            }

                            if (!TextUtils.isEmpty(body)) {
                                // Only a parsed result with non-null data counts as success.
                                // Anything else falls through to the error path below.
                                StatusResult result = new GsonBuilder().create().fromJson(body, StatusResult.class);
                                if (result != null && result.getData() != null) {
                                    Log.d(TAG, "run: =====request success");
                                    applyStatus(result.getData());
                                    return;
                                }
                            }
                        }
                        // With no listener, an unsuccessful response skips applyStatus, so the
                        // click-status fields on adData and adSdkInfo are left unchanged.
                        if (listener != null) {
                            Log.d(TAG, "run: =====request error");
                            applyStatus(new StatusBody());
                        }
                    } catch (Throwable t) {
                        Log.d(TAG, "run: ========url is :" + url);
                        t.printStackTrace();
                        sendCrashReport(request, response, t);
                        CrashReport.postCatchedException(t, Thread.currentThread());
                        Log.d(TAG, "run: =====request exception");
                        applyStatus(new StatusBody());
                    } finally {
                        // Runs after the early return on success as well, so the response is
                        // closed on every path that obtained one.
                        if (response != null) {
                            response.close();
                        }
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d(TAG, "run: =====execute exception");
        }
    }

    /**
     * The status is chosen in this order: the body's non-empty value, then getForceC() as a string
     * when adData exists, otherwise "". The listener receives the original body, not the derived
     * status string.
     */
    public final void applyStatus(final StatusBody body) {
        String status = "";
        if (body != null && !TextUtils.isEmpty(body.getValue())) {
            status = body.getValue();
        } else if (adData != null) {
            status = String.valueOf(adData.getForceC());
        }
        // adData.getAdSdkInfo() and adSdkInfo may be the same object, in which case it is simply
        // set twice.
        if (adData != null) {
            adData.setClickStatus(status);
            if (adData.getAdSdkInfo() != null) {
                adData.getAdSdkInfo().setClickStatus(status);
            }
        }
        if (adSdkInfo != null) {
            adSdkInfo.setClickStatus(status);
        }
        // The field updates above happen on the calling thread, while the listener always runs on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestStatus(body);
                }
            }
        });
    }

    /**
     * Example of the captured response size: a content length of 50000 gives a 20480-byte buffer,
     * 300 gives 300 bytes, and an unknown length of -1 gives 20480.
     */
    public final void sendCrashReport(final Request request, Response response, final Throwable t) {
        try {
            String responseMsg = "";
            if (response != null && response.body() != null) {
                ResponseBody body = response.body();
                byte[] bytes;
                if (body.contentLength() > 20 * 1024) {
                    bytes = new byte[20 * 1024];
                    responseMsg = "数据量过大，总数据量是" + body.contentLength() + "\n前20KB数据是：";
                } else {
                    responseMsg = "总数据量是" + body.contentLength() + "\n数据是：";
                    // An unknown length (-1) reads up to the same 20480 bytes.
                    bytes = new byte[body.contentLength() < 0 ? 20 * 1024 : (int) body.contentLength()];
                }
                // A single read may fill less than the buffer. Any unfilled bytes are still
                // Base64-encoded.
                body.byteStream().read(bytes);
                responseMsg += Base64.encodeToString(bytes, Base64.NO_WRAP);
            } else {
                responseMsg = "response 是：" + response + "\n";
            }
            StringBuilder builder = new StringBuilder();
            builder.append("AdManagerrequest catch exception is ")
                    .append(t)
                    .append("\r\n")
                    .append("request params is")
                    .append(" : ")
                    .append(request.toString())
                    .append("\r\n")
                    .append("response is : ")
                    .append(responseMsg);
            // Wraps the summary in a new Throwable so Bugly records it as a caught exception.
            Throwable throwable = new Throwable(builder.toString());
            CrashReport.postCatchedException(throwable, Thread.currentThread());
            Log.d(TAG, "run: =====request exception msg is :" + responseMsg);
        } catch (Throwable rt) {
            rt.printStackTrace();
        }
    }
}

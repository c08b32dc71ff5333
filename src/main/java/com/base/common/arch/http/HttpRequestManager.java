/*
 * Holds one process-wide OkHttp client and a global base URL. init must run before any request: it
 * builds the client with 30-second timeouts, the shared ApiCookie jar and optionally no proxy, and
 * getClient throws until then. addInterceptor swaps in a rebuilt client. GET and POST only create
 * request builders, which fetch the client when they are sent.
 */
package com.base.common.arch.http;

import android.content.Context;
import android.text.TextUtils;

import com.base.common.arch.http.core.ApiCookie;
import com.base.common.arch.http.request.GetRequest;
import com.base.common.arch.http.request.PostRequest;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP client: set up once by init, then used through GET and POST.
 */
public class HttpRequestManager {

    private static final int TIMEOUT_SECONDS = 30;

    private static final GlobalConfig CONFIG = new GlobalConfig();

    /**
     * volatile so that a client replaced by init or addInterceptor is seen by request threads
     * without locking.
     */
    private static volatile OkHttpClient client;

    /**
     * @param noProxy when true the system proxy is bypassed
     */
    public static void init(Context context, boolean noProxy) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cookieJar(ApiCookie.getInstance(context));
        if (noProxy) {
            builder.proxy(Proxy.NO_PROXY);
        }
        // init replaces the client outright, so interceptors added before it are lost; add them
        // after init.
        client = builder.build();
    }

    public static GlobalConfig CONFIG() {
        return CONFIG;
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        // Each call builds a new client from the current one plus the interceptor, keeping its
        // settings; calls already in flight keep the old client.
        client = getClient().newBuilder().addInterceptor(interceptor).build();
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            throw new IllegalStateException("HttpRequestManager.init has not run");
        }
        return client;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return TextUtils.isEmpty(agent) ? "Android" : agent;
    }

    /**
     * A GET that carries the common parameters of RequestParamsManager.
     */
    public static GetRequest GET(String suffixUrl) {
        return GET(suffixUrl, true);
    }

    public static GetRequest GET(String suffixUrl, boolean withCommonParams) {
        return new GetRequest(suffixUrl, withCommonParams);
    }

    public static PostRequest POST(String suffixUrl, boolean withCommonParams) {
        return new PostRequest(suffixUrl, withCommonParams);
    }

    public static class GlobalConfig {

        private String baseUrl;

        public GlobalConfig baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}

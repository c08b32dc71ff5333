/*
 * Builds and sends one HTTP call through a fluent builder typed by the concrete request class. The
 * constructor copies the common parameters, addParam and addParams add more, and request resolves
 * the URL, lets the subclass set method and body, and enqueues the call on the shared client.
 * Network, HTTP and parse failures reach onFail on the main thread, while a bad URL or a missing
 * init throws from request itself. A success reaches onPreSuccess on the network thread, then
 * onSuccess on the main thread.
 */
package com.base.common.arch.http.request;

import android.os.Handler;
import android.os.Looper;

import com.base.common.arch.GsonUtil;
import com.base.common.arch.RequestParamsManager;
import com.base.common.arch.http.HttpRequestManager;
import com.base.common.arch.http.callback.ACallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What GET and POST share: the URL (base URL + suffix + parameters), the cache choice, and the
 * delivery of the parsed body to an ACallback.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /**
     * One handler on the main looper posts every onSuccess and onFail.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String suffixUrl;
    private String baseUrl;
    private boolean httpCache = true;
    /**
     * LinkedHashMap keeps insertion order, so common parameters come first in the query; re-adding
     * a key replaces its value but keeps its first position.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    BaseRequest(String suffixUrl, boolean withCommonParams) {
        this.suffixUrl = suffixUrl;
        if (withCommonParams) {
            params.putAll(RequestParamsManager.commonParams);
        }
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return self();
    }

    public R addParam(String key, String value) {
        // A null value is sent as an empty parameter, e.g. key= in the query.
        params.put(key, value == null ? "" : value);
        return self();
    }

    public R addParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return self();
    }

    /**
     * false sends the request to the network even where a cached answer exists.
     */
    public R setHttpCache(boolean httpCache) {
        this.httpCache = httpCache;
        return self();
    }

    protected abstract void method(Request.Builder builder);

    HttpUrl url() {
        // The request's own base URL wins over the global one; with neither, the suffix must be an
        // absolute URL by itself.
        String base = baseUrl != null ? baseUrl : HttpRequestManager.CONFIG().getBaseUrl();
        HttpUrl baseHttpUrl = base == null ? null : HttpUrl.parse(base);
        HttpUrl url = baseHttpUrl == null ? HttpUrl.parse(suffixUrl) : baseHttpUrl.resolve(suffixUrl == null ? "" : suffixUrl);
        if (url == null) {
            throw new IllegalArgumentException("no valid URL from base " + base + " and suffix " + suffixUrl);
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public <T> void request(final ACallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(url())
                .header("User-Agent", HttpRequestManager.getUserAgent());
        if (!httpCache) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        method(builder);
        HttpRequestManager.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancellation carry code -1; HTTP errors below carry the
                // status code.
                fail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    // If parsing or onPreSuccess throws, onFail with -1 is posted instead, and
                    // onSuccess never runs.
                    final T data = parse(response.body().string(), callback);
                    callback.onPreSuccess(data);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, -1, e.getMessage());
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return.
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, ACallback<T> callback) {
        Type type = String.class;
        // The body type comes from the callback's direct superclass, so the callback must be a
        // subclass that names T, e.g. new ACallback<User>() {}; otherwise the type stays String
        // and the raw body is returned.
        Type superclass = callback.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return type == String.class ? (T) body : (T) GsonUtil.gson().fromJson(body, type);
    }

    private static void fail(final ACallback<?> callback, final int code, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, message);
            }
        });
    }
}

package com.base.common.arch.http.callback;

/**
 * Result of one request. T is the type the response body is parsed into (String gives the raw
 * body). onPreSuccess runs on the network thread, the other two on the main thread.
 */
public abstract class ACallback<T> {

    public abstract void onPreSuccess(T data);

    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);
}

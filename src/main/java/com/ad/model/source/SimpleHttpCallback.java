/*
 * Answers a request with parsed data or a failure code and message.
 */
package com.ad.model.source;

public abstract class SimpleHttpCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(int code, String errMsg);
}

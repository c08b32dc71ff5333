/*
 * Holds a response's numeric code, message text and payload of type T, with plain getters and
 * setters that do no checks.
 */
package com.alpha.core.base;

/**
 * 服务器返回数据类
 *
 * @param <T> T
 */

public class ResponseResult<T> {

    public int code;

    public String msg;

    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

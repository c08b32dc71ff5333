/*
 * Generic envelope that Gson fills from a JSON object with "code", "msg" and "data" keys. The
 * caller must give Gson the full parameterized type, or data will not be built as a T.
 */
package com.ad.model.bean;

import com.google.gson.annotations.SerializedName;

public class SimpleHttpResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

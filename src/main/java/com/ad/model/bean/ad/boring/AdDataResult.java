package com.ad.model.bean.ad.boring;

/**
 * The ad server's answer: its data and the reward video countdown.
 */
public class AdDataResult<T> {
    public T data;
    public int countdown;

    public T getData() {
        return data;
    }

    public int getCountdown() {
        return countdown;
    }
}

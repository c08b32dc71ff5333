/*
 * Click listener that drops any click within 1000 ms of the last accepted one. The timestamp is
 * static, so a click on one listener blocks clicks on every other listener for that time.
 */
package com.alpha.core.base;

import android.view.View;

/**
 * 单击过滤器 防止连续点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    /**
     * 上次点击的时间
     */
    public static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 1000) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    /**
     * 调用此方法
     */
    public abstract void onMultiClick(View v);
}

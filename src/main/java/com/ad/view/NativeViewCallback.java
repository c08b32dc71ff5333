package com.ad.view;

/**
 * What a native ad view tells its host.
 */
public interface NativeViewCallback {
    void onAdClick();

    void onAdDislikeClick();

    void onAdRender();
}

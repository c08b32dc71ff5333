/*
 * render and destroy bound the ad's life. Its listener gets click and dislike events and is asked
 * for an Activity.
 */
package com.ad.config;

import android.app.Activity;
import android.view.View;

import com.ad.model.bean.ad.AdSdkInfo;

/**
 * An ad the SDK renders itself into a view.
 */
public interface AdSdkViewInterface {
    void render();

    void destroy();

    View getDisplayView();

    AdSdkInfo getAdSdkInfo();

    String getAdTitle();

    boolean isDownload();

    void setAdInteractiveListener(AdInteractiveListener listener);

    interface AdInteractiveListener {
        void onAdClick();

        void onAdDislikeClick();

        Activity getActivity();
    }
}

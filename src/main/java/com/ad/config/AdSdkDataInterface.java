/*
 * Lets the app show an ad it gets as data. The app reads the text, images and package through the
 * getters and lays them out itself. It then reports display through an onExpose overload and taps
 * through onClick, and calls destroy when done. The listener is told of clicks.
 */
package com.ad.config;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.common.ResponseAdType;
import com.ad.model.bean.ad.AdSdkInfo;

import java.util.List;

/**
 * An ad delivered as data that the app lays out itself.
 */
public interface AdSdkDataInterface {
    SDKAdLoader.SdkAdRequestWrapper getSdkAdRequestWrapper();

    AdSdkInfo getAdSdkInfo();

    boolean isDownload();

    String getTitle();

    String getContent();

    String getCreativeText();

    String getPkg();

    String getImageUrl();

    List<String> getImageUrls();

    String getIcon();

    ResponseAdType getResponseAdType();

    View getDisplayView();

    /**
     * Three exposure overloads exist so callers can pass either a content view, or a request type
     * with or without a container.
     */
    void onExpose(View view, View contentView);

    void onExpose(View view, RequestType adRequestType, ViewGroup adContainer);

    void onExpose(View view, RequestType adRequestType);

    /**
     * The touch pair lets an implementation report click coordinates; the one-argument form has
     * none.
     */
    void onClick(View contentView, MotionEvent touchDown, MotionEvent touchUp);

    void onClick(View view);

    void onResume();

    void bindVideo(View videoView, int displayWidth, int displayHeight);

    void destroy();

    void setAdInteractiveListener(AdInteractiveListener listener);

    /**
     * onAdClick is told of each click that onClick reports.
     */
    interface AdInteractiveListener {
        void onAdClick();
    }
}

/*
 * Adapts an AdData answered by the ad server to AdSdkDataInterface, so the app lays it out like
 * any vendor ad. Its getters read AdData fields, with fallbacks for the image and the button text.
 * Exposure and click calls go to BoringAdDataUtil with the context of the view passed in. A click
 * is told to the listener before it is reported. SdkNetRequest builds it for each ad whose type is
 * not "sdk".
 */
package com.ad.boring;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.ClickEventTracker;
import com.ad.SDKAdLoader;
import com.ad.common.AdStyle;
import com.ad.common.RequestType;
import com.ad.common.ResponseAdType;
import com.ad.config.AdSdkDataInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;

import java.util.List;

/**
 * An ad of the ad server's own ("api"), shown by the app; exposure and clicks are reported
 * through BoringAdDataUtil with the shown view's context.
 */
public class BoringAdData implements AdSdkDataInterface {

    public final AdData adData;
    public final SDKAdLoader.SdkAdRequestWrapper wrapper;
    public final ResponseAdType responseAdType;
    /**
     * Set by setAdInteractiveListener and cleared by destroy, so it may be null when a click
     * arrives.
     */
    public AdInteractiveListener listener;

    public BoringAdData(AdData adData, SDKAdLoader.SdkAdRequestWrapper wrapper, ResponseAdType responseAdType) {
        this.adData = adData;
        this.wrapper = wrapper;
        this.responseAdType = responseAdType;
    }

    @Override
    public SDKAdLoader.SdkAdRequestWrapper getSdkAdRequestWrapper() {
        return wrapper;
    }

    @Override
    public AdSdkInfo getAdSdkInfo() {
        return adData.getAdSdkInfo();
    }

    @Override
    public boolean isDownload() {
        // True only for adStyle "3". The constant is the receiver of equals, so a null adStyle
        // gives false rather than throwing.
        return AdStyle.DOWNLOAD.value().equals(adData.getAdStyle());
    }

    @Override
    public String getTitle() {
        return adData.getAdTitle();
    }

    @Override
    public String getContent() {
        return adData.getDesc();
    }

    @Override
    public String getCreativeText() {
        // The download label for download ads, the details label for any other ad.
        return isDownload() ? "立即下载" : "查看详情";
    }

    @Override
    public String getPkg() {
        return adData.getPkg();
    }

    @Override
    public String getImageUrl() {
        List<String> images = adData.getImages();
        // The first image. When images is null or empty, the icon is used.
        return images != null && images.size() > 0 ? images.get(0) : adData.getIcon();
    }

    @Override
    public List<String> getImageUrls() {
        return adData.getImages();
    }

    @Override
    public String getIcon() {
        return adData.getIcon();
    }

    @Override
    public ResponseAdType getResponseAdType() {
        return responseAdType;
    }

    @Override
    public View getDisplayView() {
        // There is no view of its own; the app builds the layout from the getters.
        return null;
    }

    @Override
    public void onExpose(View view, View contentView) {
        // contentView is not used, but view must be non-null because its context is read.
        BoringAdDataUtil.onExpose(view.getContext(), adData, getTitle(), isDownload());
    }

    @Override
    public void onExpose(View view, RequestType adRequestType, ViewGroup adContainer) {
        // The request type and container are ignored, and every overload ends in onExpose(view,
        // null).
        onExpose(view, adRequestType);
    }

    @Override
    public void onExpose(View view, RequestType adRequestType) {
        onExpose(view, (View) null);
    }

    /**
     * A click given as its touch pair puts their coordinates into the click trackers.
     */
    @Override
    public void onClick(View contentView, MotionEvent touchDown, MotionEvent touchUp) {
        BoringAdDataUtil.ClickParam param = new BoringAdDataUtil.ClickParam();
        // Both touches are needed. With either one missing, clickEvent stays null and no
        // coordinates are sent.
        if (touchDown != null && touchUp != null) {
            param.clickEvent = new ClickEventTracker.ClickEvent();
            param.clickEvent.downX = (int) touchDown.getX();
            param.clickEvent.downY = (int) touchDown.getY();
            param.clickEvent.upX = (int) touchUp.getX();
            param.clickEvent.upY = (int) touchUp.getY();
        }
        param.isDownload = isDownload();
        // The listener hears of the click before the report is sent.
        if (listener != null) {
            listener.onAdClick();
        }
        BoringAdDataUtil.onClick(contentView.getContext(), adData, param);
    }

    @Override
    public void onClick(View view) {
        // No touch pair is passed, so this click carries no coordinates.
        onClick(view, null, null);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void bindVideo(View videoView, int displayWidth, int displayHeight) {
    }

    @Override
    public void destroy() {
        // Dropping the listener means later clicks are still reported but no longer told to it.
        listener = null;
    }

    @Override
    public void setAdInteractiveListener(AdInteractiveListener listener) {
        this.listener = listener;
    }
}

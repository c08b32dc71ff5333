/*
 * Placeholder implementation of AdSdkDataInterface that only carries the request wrapper it was
 * built with. getSdkAdRequestWrapper returns that wrapper. All other getters return null, except
 * isDownload, which returns false, and getPkg, which returns "". Every exposure, click, resume,
 * video-binding, destroy and listener call does nothing, so a listener passed in is never called
 * back. Code that handles one of these must null-check titles, URLs, image lists, ad type and the
 * display view before using them.
 */
package com.ad.model.bean.ad;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.common.ResponseAdType;
import com.ad.config.AdSdkDataInterface;

import java.util.List;

public class FakeAdSdkData implements AdSdkDataInterface {

    public SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper;

    public FakeAdSdkData(SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper) {
        this.sdkAdRequestWrapper = sdkAdRequestWrapper;
    }

    @Override
    public SDKAdLoader.SdkAdRequestWrapper getSdkAdRequestWrapper() {
        return sdkAdRequestWrapper;
    }

    @Override
    public AdSdkInfo getAdSdkInfo() {
        return null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getCreativeText() {
        return null;
    }

    /**
     * Unlike the other string getters this returns "" rather than null, so calling equals on the
     * result does not throw.
     */
    @Override
    public String getPkg() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public ResponseAdType getResponseAdType() {
        return null;
    }

    @Override
    public View getDisplayView() {
        return null;
    }

    @Override
    public void onExpose(View view, View contentView) {

    }

    @Override
    public void onExpose(View view, RequestType adRequestType, ViewGroup adContainer) {

    }

    @Override
    public void onExpose(View view, RequestType adRequestType) {

    }

    @Override
    public void onClick(View contentView, MotionEvent touchDown, MotionEvent touchUp) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void bindVideo(View videoView, int displayWidth, int displayHeight) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setAdInteractiveListener(AdInteractiveListener listener) {

    }
}

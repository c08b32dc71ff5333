/*
 * Adapts a TTSplashAd to AdSdkViewInterface on top of AbsSdkDataWrapper. The display view and
 * render data come from the splash ad, while ad info, title and download flag come from the base
 * class's request-based helpers. destroy, render and listener setup do nothing.
 */
package com.ad.vendor.tt;

import android.view.View;

import com.ad.SDKAdLoader;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.vendor.AbsSdkDataWrapper;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class ToutiaoSplashADViewWrapper extends AbsSdkDataWrapper<TTSplashAd> implements AdSdkViewInterface {
    public TTSplashAd splashAd;

    public ToutiaoSplashADViewWrapper(SDKAdLoader.SdkAdRequestWrapper wrapper, TTSplashAd splashAd) {
        // The request wrapper goes to the base class, which backs internalAdDataSdkInfo,
        // getInfoTitle and isInfoDownload used below.
        super(wrapper);
        this.splashAd = splashAd;
    }

    @Override
    public TTSplashAd getRenderViewData() {
        return splashAd;
    }

    @Override
    public View getDisplayView() {
        return splashAd.getSplashView();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void render() {

    }

    @Override
    public void setAdInteractiveListener(AdInteractiveListener listener) {

    }

    @Override
    public AdSdkInfo getAdSdkInfo() {
        return internalAdDataSdkInfo();
    }

    @Override
    public String getAdTitle() {
        return getInfoTitle();
    }

    @Override
    public boolean isDownload() {
        return isInfoDownload();
    }
}

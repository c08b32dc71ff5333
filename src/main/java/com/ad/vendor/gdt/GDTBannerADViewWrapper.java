/*
 * Adapts a banner view to AdSdkViewInterface. Only destroy and getDisplayView do work, with the
 * banner itself as the display view; info, title, listener and download queries return null,
 * nothing or false.
 */
package com.ad.vendor.gdt;

import android.view.View;

import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.qq.e.ads.banner.BannerView;

public class GDTBannerADViewWrapper implements AdSdkViewInterface {
    public BannerView bannerView;

    public GDTBannerADViewWrapper(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void render() {

    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public View getDisplayView() {
        return bannerView;
    }

    @Override
    public AdSdkInfo getAdSdkInfo() {
        // Returns null rather than an empty AdSdkInfo, unlike the native-ad wrapper.
        return null;
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public void setAdInteractiveListener(AdInteractiveListener listener) {

    }

    @Override
    public boolean isDownload() {
        return false;
    }
}

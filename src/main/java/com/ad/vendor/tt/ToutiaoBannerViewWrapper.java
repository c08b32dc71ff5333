/*
 * Adapts a TTBannerAd to AdSdkViewInterface. The display view comes straight from the banner,
 * while title and download flag are read from an AdSdkInfo built once in the constructor from the
 * banner's destruct data. destroy, render and listener setup do nothing.
 */
package com.ad.vendor.tt;

import android.view.View;

import com.ad.config.AdSdkViewInterface;
import com.ad.destruct.DestructManager;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.utils.DestructDecorateUtils;
import com.bytedance.sdk.openadsdk.TTBannerAd;

public class ToutiaoBannerViewWrapper implements AdSdkViewInterface {
    public TTBannerAd mTTBannerAd;
    public final AdSdkInfo adSdkInfo;

    public ToutiaoBannerViewWrapper(TTBannerAd bannerAd) {
        this.mTTBannerAd = bannerAd;
        // Computed once at construction. If it is null, getAdTitle falls back to "" and isDownload
        // to false.
        adSdkInfo = DestructDecorateUtils.decorateMap(DestructManager.ttDestruct(mTTBannerAd));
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
        return adSdkInfo;
    }

    @Override
    public String getAdTitle() {
        if (adSdkInfo != null) {
            return adSdkInfo.getTitle();
        }
        return "";
    }

    @Override
    public View getDisplayView() {
        return mTTBannerAd.getBannerView();
    }

    @Override
    public boolean isDownload() {
        if (adSdkInfo != null) {
            return adSdkInfo.isDownload();
        }
        return false;
    }
}

/*
 * Wraps a template-rendered express ad view for shared display code. render and destroy forward to
 * the view when it is non-null. The ad info, title and download flag come from AbsSdkDataWrapper
 * helpers, which use the request wrapper passed to super.
 */
package com.ad.vendor.gdt;

import android.view.View;

import com.ad.SDKAdLoader;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.vendor.AbsSdkDataWrapper;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GDTExpressADViewWrapper extends AbsSdkDataWrapper implements AdSdkViewInterface {
    public AdSdkViewInterface.AdInteractiveListener listener;
    public NativeExpressADView expressView;

    @Deprecated
    public GDTExpressADViewWrapper(NativeExpressADView expressView) {
        // Passes a null request wrapper to super, so the base-class helpers have no request to
        // read from.
        this(null, expressView);
    }

    public GDTExpressADViewWrapper(SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper, NativeExpressADView expressView) {
        super(sdkAdRequestWrapper);
        this.expressView = expressView;
    }

    @Override
    public void render() {
        if (expressView != null) {
            expressView.render();
        }
    }

    @Override
    public void destroy() {
        if (expressView != null) {
            expressView.destroy();
        }
    }

    @Override
    public View getDisplayView() {
        return expressView;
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
    public void setAdInteractiveListener(AdSdkViewInterface.AdInteractiveListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean isDownload() {
        return isInfoDownload();
    }

    /**
     * Returns the same view as getDisplayView.
     */
    @Override
    public NativeExpressADView getRenderViewData() {
        return expressView;
    }
}

/*
 * Base for wrappers around a vendor's loaded ad. Subclasses supply the view data to render, while
 * the title and download flag are read from the AdSdkInfo reached through the request wrapper's
 * extras and their boringData.
 */
package com.ad.vendor;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ad.SDKAdLoader;
import com.ad.model.bean.ad.AdSdkInfo;

public abstract class AbsSdkDataWrapper<T> {

    public SDKAdLoader.SdkAdRequestWrapper mRequestWrapper;

    public AbsSdkDataWrapper(SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        mRequestWrapper = requestWrapper;
    }

    public abstract Object getRenderViewData();

    /**
     * A null info, a null title or an empty title all give an empty string, so the result is never
     * null.
     */
    public String getInfoTitle() {
        AdSdkInfo sdkInfo = internalAdDataSdkInfo();
        if (sdkInfo == null) return "";
        if (!TextUtils.isEmpty(sdkInfo.getTitle())) {
            return sdkInfo.getTitle();
        }
        return "";
    }

    public boolean isInfoDownload() {
        AdSdkInfo sdkInfo = internalAdDataSdkInfo();
        if (sdkInfo != null) {
            return sdkInfo.isDownload();
        }
        return false;
    }

    @Nullable
    public AdSdkInfo internalAdDataSdkInfo() {
        if (mRequestWrapper != null && mRequestWrapper.sdkAdRequestExtras != null && mRequestWrapper.sdkAdRequestExtras.boringData != null) {
            return mRequestWrapper.sdkAdRequestExtras.boringData.getAdSdkInfo();
        }
        return null;
    }
}

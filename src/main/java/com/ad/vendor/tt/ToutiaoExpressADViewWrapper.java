/*
 * Wraps a TTNativeExpressAd as an AdSdkViewInterface, handing view, rendering and destruction to
 * the SDK ad while reading ad info and title from the request's boringData.
 * setAdInteractiveListener stores the listener and registers the SDK dislike callback, so a
 * dislike choice reaches whatever listener is stored at that time.
 */
package com.ad.vendor.tt;

import android.text.TextUtils;
import android.view.View;

import com.ad.SDKAdLoader;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ToutiaoExpressADViewWrapper implements AdSdkViewInterface {
    public TTNativeExpressAd expressAd;
    public AdInteractiveListener mListener;
    public SDKAdLoader.SdkAdRequestWrapper wrapper;
    public AdSdkInfo adSdkInfo;

    public ToutiaoExpressADViewWrapper(TTNativeExpressAd ad, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        this.expressAd = ad;
        this.wrapper = wrapper;
        // Cached at construction; getAdSdkInfo below reads boringData again on each call, so the
        // two can differ if boringData is replaced.
        if (wrapper != null && wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
            adSdkInfo = wrapper.sdkAdRequestExtras.boringData.getAdSdkInfo();
        }
    }

    @Override
    public View getDisplayView() {
        return expressAd.getExpressAdView();
    }

    public AdInteractiveListener getAdInteractiveListener() {
        return mListener;
    }

    @Override
    public void destroy() {
        expressAd.destroy();
    }

    @Override
    public AdSdkInfo getAdSdkInfo() {
        if (wrapper != null && wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
            return wrapper.sdkAdRequestExtras.boringData.getAdSdkInfo();
        }
        return null;
    }

    @Override
    public String getAdTitle() {
        // Returns "" when any link in the chain is null or the title is null or empty, so callers
        // never get null.
        if (wrapper != null && wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
            AdSdkInfo adSdkInfo = wrapper.sdkAdRequestExtras.boringData.getAdSdkInfo();
            if (adSdkInfo != null && !TextUtils.isEmpty(adSdkInfo.getTitle())) {
                return adSdkInfo.getTitle();
            }
        }

        return "";
    }

    @Override
    public boolean isDownload() {
        // 4: download interaction type
        return expressAd.getInteractionType() == ToutiaoAdSdkData.INTERACTION_DOWNLOAD;
    }

    @Override
    public void render() {
        expressAd.render();
    }

    @Override
    public void setAdInteractiveListener(AdInteractiveListener listener) {
        // Stored before the SDK calls, so the field is updated even if those calls throw and the
        // exception is swallowed below.
        this.mListener = listener;
        try {
            // A null listener detaches both SDK callbacks. A listener without an activity
            // registers nothing, leaving any earlier dislike callback in place.
            if (listener == null) {
                expressAd.setExpressInteractionListener(null);
                expressAd.setDislikeCallback(null, null);
            } else if (listener.getActivity() != null) {
                expressAd.setDislikeCallback(listener.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                    	// Reads mListener when the choice is made rather than the listener passed
                    	// in, so a later reset to null stops the forward.
                    	if (mListener != null) {
                            mListener.onAdDislikeClick();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }
}

/*
 * Adapts a loaded interstitial ad to InteractionAdSdkViewInterface, so callers can show, destroy
 * and query it without using SDK types. Showing and destroying are delegated to the
 * UnifiedInterstitialAD, each guarded against a null ad. Ad info is read from the request's
 * boringData. There is no title, download flag or display view, because the SDK shows the
 * interstitial itself.
 */
package com.ad.vendor.gdt;

import android.app.Activity;
import android.view.View;

import com.ad.SDKAdLoader;
import com.ad.config.AdSdkViewInterface;
import com.ad.config.InteractionAdSdkViewInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class GdtInteractViewWrapper implements InteractionAdSdkViewInterface {
    public final UnifiedInterstitialAD mInterstitialAd;
    public final SDKAdLoader.SdkAdRequestWrapper mRequestWrapper;
    /**
     * Set only through setAdInteractiveListener, and only when the listener given there is an
     * ActionListener.
     */
    public ActionListener actionListener;

    public GdtInteractViewWrapper(UnifiedInterstitialAD interstitialAd, SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        mInterstitialAd = interstitialAd;
        this.mRequestWrapper = requestWrapper;
    }

    @Override
    public void render() {
        if (mInterstitialAd != null)
        {
            mInterstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        if (null != mInterstitialAd) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public AdSdkInfo getAdSdkInfo() {
        // Returns null when the wrapper, its extras or boringData is missing. Otherwise it returns
        // what was stored, which GdtInteractionSession sets to an empty AdSdkInfo when the ad is
        // received.
        if (null != this.mRequestWrapper) {
            SDKAdLoader.SdkAdRequestWrapper wrapper = this.mRequestWrapper;
            if (null != wrapper) {
                SDKAdLoader.SdkAdRequestExtras extras = wrapper.sdkAdRequestExtras;
                if (null != extras && null != extras.boringData) {
                    return extras.boringData.getAdSdkInfo();
                }
            }
        }
        return null;
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public View getDisplayView() {
        return null;
    }

    @Override
    public void setAdInteractiveListener(AdSdkViewInterface.AdInteractiveListener listener) {
        // A listener that is not an ActionListener leaves the field unchanged, so an
        // ActionListener set earlier is kept.
        if (listener instanceof ActionListener) {
            this.actionListener = (ActionListener) listener;
        }
    }

    @Override
    public ActionListener getInteractActionListener() {
        return actionListener;
    }

    /**
     * Shows the ad over the given activity. With a null ad this does nothing, like the other
     * render.
     */
    @Override
    public void render(Activity activity) {
        if (mInterstitialAd != null)
        {
            mInterstitialAd.show(activity);
        }
    }
}

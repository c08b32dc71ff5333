package com.qq.e.ads.interstitial2;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.app.Activity;

import com.qq.e.comm.util.AdError;

/** Has no interstitial to give: loading reports the service's "no ad" error. */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public int getAdPatternType() {
        return 0;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        listener.onNoAD(AdError.noAd());
    }

    public void show() {
    }

    public void show(Activity activity) {
    }

    public void destroy() {
    }
}

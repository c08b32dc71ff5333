package com.qq.e.ads.rewardvideo;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.content.Context;

import com.qq.e.comm.util.AdError;

/** Has no video to give: loading reports the service's "no ad" error. */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onError(AdError.noAd());
    }

    public void showAD() {
    }
}

package com.qq.e.ads.rewardvideo;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.app.Activity;
import android.content.Context;

import com.ad.server.StandInAdWindow;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAdView;

/**
 * Gives a reward video for any position: shown (once) over the activity it was made with, a plain
 * "AD" window plays for five seconds, then reports the reward and the completed video; its close
 * button closes it.
 */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            listener.onError(AdError.noAd());
        } else {
            listener.onADLoad();
            listener.onVideoCached();
        }
    }

    public void showAD() {
        if (shown || !(context instanceof Activity)) {
            return;
        }
        shown = true;
        new StandInAdWindow((Activity) context, StandInAdView.COLOR, 5000, new StandInAdWindow.Listener() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onComplete() {
                listener.onReward();
                listener.onVideoComplete();
            }

            @Override
            public void onClose() {
                listener.onADClose();
            }
        }).show();
    }
}

package com.qq.e.ads.interstitial2;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.app.Activity;

import com.ad.server.StandInAdWindow;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAdView;

/**
 * Gives an interstitial for any position: shown, it is a plain "AD" window over the activity that
 * reports exposure, a tap as a click and its close button as closed.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private StandInAdWindow window;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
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
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(AdError.noAd());
        } else {
            listener.onADReceive();
        }
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        if (window != null) {
            return;
        }
        window = new StandInAdWindow(activity, StandInAdView.COLOR, 0, new StandInAdWindow.Listener() {
            @Override
            public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose() {
                listener.onADClosed();
            }
        });
        window.show();
    }

    public void destroy() {
        if (window != null) {
            window.dismiss();
        }
    }
}

package com.qq.e.ads.banner;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAdView;

/**
 * Loading a position shows a plain "AD" banner in this view and reports it received, as the
 * service would; with no position id it reports the service's "no ad" error.
 */
public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;
    private final String posId;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.posId = posId;
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener == null) {
            return;
        }
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(AdError.noAd());
            return;
        }
        addView(StandInAdView.make(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listener.onADReceiv();
    }

    public void destroy() {
    }
}

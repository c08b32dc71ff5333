package com.qq.e.ads.banner;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** Has no banner to give: loading reports the service's "no ad" error. */
public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(AdError.noAd());
        }
    }

    public void destroy() {
    }
}

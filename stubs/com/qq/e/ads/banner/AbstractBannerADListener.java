package com.qq.e.ads.banner;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();

    public void onADExposure() {
    }

    public void onADClicked() {
    }
}

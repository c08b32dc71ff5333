package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

import android.view.View;

public interface TTBannerAd {
    View getBannerView();

    int getInteractionType();
}

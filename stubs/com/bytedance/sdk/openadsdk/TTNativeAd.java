package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

import java.util.List;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    String getIconUrl();

    List<String> getImageUrls();

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);
}

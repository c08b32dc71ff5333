package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

import java.util.Collections;
import java.util.List;

/** A self-render ad of the stand-in: a title naming its position, no images, no download. */
final class StandInNativeAd implements TTFeedAd {
    final String codeId;

    StandInNativeAd(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public String getTitle() {
        return "AD";
    }

    @Override
    public String getDescription() {
        return "AD of " + codeId;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}

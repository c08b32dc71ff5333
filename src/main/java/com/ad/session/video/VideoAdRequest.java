package com.ad.session.video;

import com.ad.SDKAdLoader;

/**
 * The request of a reward video, told when its page closes.
 */
public interface VideoAdRequest extends SDKAdLoader.SdkAdRequest {
    void onVideoPageClose();
}

package com.ad.session.express;

import com.ad.SDKAdLoader;

/**
 * The request of a native ad; a dislike may ask for a fresh ad.
 */
public interface NativeAdRequest extends SDKAdLoader.SdkAdRequest {
    boolean onDisLikeClicked(boolean refreshAd);
}

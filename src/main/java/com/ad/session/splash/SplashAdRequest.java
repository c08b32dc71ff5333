package com.ad.session.splash;

import com.ad.SDKAdLoader;

/**
 * The request of a splash ad: it ticks, and it finishes with a code ("6" skipped, "7" time
 * over, "8" dismissed, "9" no ad).
 */
public interface SplashAdRequest extends SDKAdLoader.SdkAdRequest {
    void onSplashFinished(String type);

    void onSplashTick(long millisUntilFinished);
}

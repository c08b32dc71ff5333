package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}

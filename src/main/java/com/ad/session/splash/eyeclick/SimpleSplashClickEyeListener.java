package com.ad.session.splash.eyeclick;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;

/**
 * An ISplashClickEyeListener that supports no click eye and does nothing; override what is
 * needed.
 */
public class SimpleSplashClickEyeListener implements ISplashClickEyeListener {
    @Override
    public boolean isSupportSplashClickEye(boolean isSupport) {
        return false;
    }

    @Override
    public void onSplashClickEyeAnimationStart() {
    }

    @Override
    public void onSplashClickEyeAnimationFinish() {
    }
}

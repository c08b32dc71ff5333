package com.velnovik.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.ad.session.splash.eyeclick.SplashClickEyeManager;
import com.ad.session.splash.eyeclick.SplashClickEyeWrapper;

/**
 * Shows, over the page after the splash, the small "click eye" window that a splash ad leaves
 * behind. When the splash ad left none, or its vendor does not support one, the listener is told
 * at once that there is nothing to show; otherwise when the window closes.
 */
public class SplashEyeClickUtil {

    public interface OnSplashClickEyeFinishListener {
        void onSplashClickEyeFinish();
    }

    public static void showSplashEyeClick(Activity activity, final OnSplashClickEyeFinishListener listener) {
        if (activity instanceof FragmentActivity && SplashClickEyeWrapper.getInstance().getSplashADViewWrapper() != null) {
            new SplashClickEyeManager((FragmentActivity) activity, 0)
                    .callBack(new SplashClickEyeManager.SplashClickEyeCallBack() {
                        @Override
                        public void onSplashClickEyeFinish() {
                            if (listener != null) {
                                listener.onSplashClickEyeFinish();
                            }
                        }
                    })
                    .setShowSplashClickEye(true)
                    .showSupport();
            if (SplashClickEyeWrapper.getInstance().getSplashAd() != null) {
                return;
            }
        }
        if (listener != null) {
            listener.onSplashClickEyeFinish();
        }
    }
}

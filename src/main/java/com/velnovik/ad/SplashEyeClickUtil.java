package com.velnovik.ad;

import android.app.Activity;

/**
 * Shows, over the page after the splash, the small "click eye" window that a splash ad leaves
 * behind. Splash ads come from the ad module (AdRegister); while it has none, no splash ad has
 * left a window, and the listener is told at once that there is nothing to show.
 */
public class SplashEyeClickUtil {

    public interface OnSplashClickEyeFinishListener {
        void onSplashClickEyeFinish();
    }

    public static void showSplashEyeClick(Activity activity, OnSplashClickEyeFinishListener listener) {
        if (listener != null) {
            listener.onSplashClickEyeFinish();
        }
    }
}

/*
 * Process-wide singleton that posts and cancels delayed runnables on one Handler. That Handler
 * binds to the looper of the thread that first loads this class.
 */
package com.alpha.core.base;

import android.os.Handler;

public class ProcessInit {

    public static ProcessInit instance = new ProcessInit();
    public Handler handler = new Handler();

    public static ProcessInit getInstance() {
        return instance;
    }

    public void cancelRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void runDelayed(Runnable runnable, long time) {
        handler.postDelayed(runnable, time);
    }
}

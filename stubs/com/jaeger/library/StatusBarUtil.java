package com.jaeger.library;
/* Small replacement for StatusBarUtil (com.jaeger.library, not served): the two calls the code makes. */

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public final class StatusBarUtil {
    /**
     * Sets the light-status-bar flag or a transparent, full-layout status bar, keeping the decor
     * view's other flags.
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

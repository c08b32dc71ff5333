/*
 * Detaches a view from its parent; a null view, or one whose parent is not a ViewGroup, is left
 * alone.
 */
package com.ad.session.splash.eyeclick;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

package com.ralrobex.notificationmodule.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to whole pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

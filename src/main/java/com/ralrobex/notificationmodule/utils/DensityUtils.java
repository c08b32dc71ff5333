package com.ralrobex.notificationmodule.utils;

import android.content.Context;

import com.base.common.tools.system.ViewUtil;

public class DensityUtils {

    /**
     * dp to whole pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        return ViewUtil.dp2px(context, dpValue);
    }
}

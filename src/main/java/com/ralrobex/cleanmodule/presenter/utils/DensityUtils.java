package com.ralrobex.cleanmodule.presenter.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * The width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

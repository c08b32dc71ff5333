package com.ralrobex.cleanmodule.presenter.utils;

import android.content.Context;

import com.base.common.tools.system.AndroidUtil;

public class DensityUtils {

    /**
     * The width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return AndroidUtil.getScreenWidth(context);
    }
}

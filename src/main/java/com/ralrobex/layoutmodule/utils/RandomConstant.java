package com.ralrobex.layoutmodule.utils;

import com.ralrobex.cleanmodule.BuildConfig;

/**
 * Which entry of the icon and text arrays this build shows.
 */
public class RandomConstant {

    public static int RANDOM_NUM = BuildConfig.randomRes;

    public static int RANDOM_NUM_STRING = BuildConfig.randomText;
}

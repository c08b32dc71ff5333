/*
 * Returns the Android release string from Build.VERSION.RELEASE, with "Android " in front.
 */
package com.ralrobex.deviceinfo.utils;

import android.os.Build;

public class DeviceInfoUtils {

    /**
     * For example "Android 15".
     */
    public static CharSequence getDeviceAndroidVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }
}

package com.base.common.tools.phone;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PhoneUtil {

    /**
     * Below API 23 WRITE_SETTINGS is granted at install, so only later versions ask the system.
     */
    public static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }
}

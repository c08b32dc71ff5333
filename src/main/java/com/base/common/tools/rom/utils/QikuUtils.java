package com.base.common.tools.rom.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 360 overlay permission: the app-op check and the ROM's own permission page.
 */
public class QikuUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyPermission(Context context) {
        RomUtils.startPermissionPage(context, new Intent().setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$OverlaySettingsActivity")));
    }
}

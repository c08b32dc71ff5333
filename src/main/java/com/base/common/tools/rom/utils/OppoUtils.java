package com.base.common.tools.rom.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * ColorOS overlay permission: the app-op check and the ROM's own permission page.
 */
public class OppoUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyOppoPermission(Context context) {
        RomUtils.startPermissionPage(context, new Intent().setComponent(new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity")));
    }
}

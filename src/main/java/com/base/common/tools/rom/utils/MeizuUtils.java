package com.base.common.tools.rom.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Flyme overlay permission: the app-op check and the ROM's own permission page.
 */
public class MeizuUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyPermission(Context context) {
        RomUtils.startPermissionPage(context, new Intent("com.meizu.safe.security.SHOW_APPSEC")
                .putExtra("packageName", context.getPackageName()));
    }
}

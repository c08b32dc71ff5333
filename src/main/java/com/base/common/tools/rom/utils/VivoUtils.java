package com.base.common.tools.rom.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Vivo overlay permission: the app-op check and the ROM's own permission page.
 */
public class VivoUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyPermission(Context context) {
        RomUtils.startPermissionPage(context, new Intent("permission.intent.action.softPermissionDetail")
                .putExtra("packagename", context.getPackageName()));
    }
}

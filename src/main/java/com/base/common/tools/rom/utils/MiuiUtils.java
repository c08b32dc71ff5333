package com.base.common.tools.rom.utils;

import android.content.Context;
import android.content.Intent;

/**
 * MIUI overlay permission: the app-op check and the ROM's own permission page.
 */
public class MiuiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOverlayOp(context);
    }

    public static void applyMiuiPermission(Context context) {
        RomUtils.startPermissionPage(context, new Intent("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_pkgname", context.getPackageName()));
    }
}

package com.base.common.tools.rom.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.base.common.tools.phone.PhoneInfo;
import com.base.common.tools.rom.MiUiOpsManager;

/**
 * ROM checks for the routing and permission helpers; MIUI and EMUI are told apart by
 * com.base.common.arch.util.RomUtils, the other ROMs by the manufacturer name.
 */
public class RomUtils extends com.base.common.arch.util.RomUtils {

    public static boolean checkIsMeizuRom() {
        return contains("MEIZU");
    }

    public static boolean checkIs360Rom() {
        return contains("QIKU") || contains("360");
    }

    public static boolean isOppoSystem() {
        return contains(PhoneInfo.ROM_OPPO);
    }

    public static boolean isVivoSystem() {
        return contains(PhoneInfo.ROM_VIVO);
    }

    /**
     * The overlay app-op, which the ROMs' own permission pages switch.
     */
    static boolean checkOverlayOp(Context context) {
        return new MiUiOpsManager(context).isMiUiAllowed("OP_SYSTEM_ALERT_WINDOW") == 0;
    }

    /**
     * Opens the ROM's permission page; where the ROM has none, the app's details page.
     */
    static void startPermissionPage(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("RomUtils", "no permission page " + intent, e);
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

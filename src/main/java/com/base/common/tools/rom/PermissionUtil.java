/*
 * Answers with a plain boolean whether the app holds a given permission. On MIUI most checks ask
 * MiUiOpsManager for the app-op and treat only status 0 as granted; some also require the standard
 * runtime grant. Elsewhere they use ContextCompat.checkSelfPermission, or return true for ops that
 * have no standard counterpart here. The float-window and write-settings checks go to
 * FloatWindowManager and PhoneUtil on every ROM.
 */
package com.base.common.tools.rom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.base.common.tools.phone.PhoneUtil;
import com.base.common.tools.rom.utils.RomUtils;

public class PermissionUtil {

    public static boolean hasCallPhonePermission(Context context) {
        // On MIUI only the app-op is consulted; the runtime CALL_PHONE grant is not checked.
        if (RomUtils.checkIsMiuiRom()) {
            return MiUiOpsManager.checkCallPhonePermission(context);
        } else {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    //校验后台弹出页面权限
    public static boolean hasBackgroundStartActivityPermission(Context context) {
        // Status 0 is required, so ask (1), denied or error (-1) and cannot query (-2, below
        // KitKat) all give false.
        if (RomUtils.checkIsMiuiRom()) {
            return new MiUiOpsManager(context).isMiUiAllowed("OP_BACKGROUND_START_ACTIVITY") == 0;
        } else {
            // Outside MIUI this op is not checked, so it is reported as granted.
            return true;
        }
    }

    public static boolean hasAutoStartPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            return new MiUiOpsManager(context).isMiUiAllowed("OP_AUTO_START") == 0;
        }
        return true;
    }

    public static boolean hasFloatWindowPermission(Context context) {
        // Uses the shared FloatWindowManager and only checks; it never shows a dialog.
        return FloatWindowManager.getInstance().checkPermission(context);
    }

    public static boolean hasInstallShortcutPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            return new MiUiOpsManager(context).isMiUiAllowed("OP_INSTALL_SHORTCUT") == 0;
        } else {
            // Outside MIUI, the launcher install-shortcut permission is checked by its literal
            // name.
            return ContextCompat.checkSelfPermission(
                    context,
                    "com.android.launcher.permission.INSTALL_SHORTCUT"
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasReadContactsPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            // On MIUI both the app-op and the runtime grant must hold. && skips the runtime check
            // when the op is not 0.
            return new MiUiOpsManager(context).isMiUiAllowed("OP_READ_CONTACTS") == 0
                    && ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasReadMMSPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            return new MiUiOpsManager(context).isMiUiAllowed("OP_READ_MMS") == 0;
        } else {
            // Outside MIUI, MMS access is judged by the READ_SMS runtime grant.
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasReadNotificationSMSPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            return new MiUiOpsManager(context).isMiUiAllowed("OP_READ_NOTIFICATION_SMS") == 0;
        }
        return true;
    }

    public static boolean hasReadSmsPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            return new MiUiOpsManager(context).isMiUiAllowed("OP_READ_SMS") == 0
                    && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_SMS
                    ) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasReceiveSmsPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            // On MIUI only the receive app-op counts, not the RECEIVE_SMS runtime grant.
            return new MiUiOpsManager(context).isMiUiAllowed("OP_RECEIVE_SMS") == 0;
        } else {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.RECEIVE_SMS
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasSendSmsPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            // As with reading, MIUI requires both the SEND_SMS op and the runtime grant.
            return new MiUiOpsManager(context).isMiUiAllowed("OP_SEND_SMS") == 0
                    && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.SEND_SMS
                    ) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.SEND_SMS
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasShowWhenLockedPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            return new MiUiOpsManager(context).isMiUiAllowed("OP_SHOW_WHEN_LOCKED") == 0;
        }
        return true;
    }

    public static boolean hasWriteContactsPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            return new MiUiOpsManager(context).isMiUiAllowed("OP_WRITE_CONTACTS") == 0
                    && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasWriteFilePermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            // On MIUI only the storage app-op is checked.
            return new MiUiOpsManager(context).isMiUiAllowed("OP_WRITE_EXTERNAL_STORAGE") == 0;
        } else {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasWriteSettings(Context context) {
        // Passed to PhoneUtil on every ROM, MIUI included.
        return PhoneUtil.canWriteSettings(context);
    }

    public static boolean hasWriteSmsPermission(Context context) {
        if (RomUtils.checkIsMiuiRom()) {
            // The runtime half of this check is SEND_SMS, on MIUI and on other ROMs alike.
            return new MiUiOpsManager(context).isMiUiAllowed("OP_WRITE_SMS") == 0
                    && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.SEND_SMS
                    ) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.SEND_SMS
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }
}

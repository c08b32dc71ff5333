package com.base.common.tools.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Phone identifiers; "" when the device gives none or refuses (READ_PHONE_STATE is required,
 * and newer systems refuse all apps).
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class TelephoneUtil {

    public static TelephonyManager manager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getIMEI(Context context) {
        try {
            String id = manager(context).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEIIInSlot0(Context context, int slot) {
        try {
            String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager(context).getImei(slot) : manager(context).getDeviceId(slot);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            String id = manager(context).getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}

package com.base.common.tools.system;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and subscriber ids. The IMEI calls give "" where the system withholds the id (no
 * READ_PHONE_STATE, or API 29 and above); getIMSI lets the refusal through to its callers.
 */
public class TelephoneUtil {

    public static String getIMEI(Context context) {
        try {
            return manager(context).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEIInSlot(Context context, int slot) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return manager(context).getDeviceId(slot);
            }
        } catch (Exception e) {
            // withheld, as in getIMEI
        }
        return "";
    }

    public static String getIMSI(Context context) {
        return manager(context).getSubscriberId();
    }

    private static TelephonyManager manager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

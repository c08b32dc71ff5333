/*
 * Supplies device identifiers and display or ROM information. Most values are cached in the
 * "user_info" SharedPreferences, so later calls return the stored value without querying the
 * system again. getAuthenticationID tries the Android ID, then TelephoneUtil's IMEI, then a random
 * UUID kept in the separate "uuid" preferences, and stores the first non-empty result under
 * "sp_auth_id". The oaid and UDIF values are only stored and read back here.
 */
package com.base.common.arch;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.base.common.arch.util.RomUtils;
import com.base.common.arch.util.TelephoneUtil;

import java.util.UUID;

public class ParamsUtil {


    /**
     * 获取android id
     */
    public static String getAndroidID(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A non-empty cached value is returned before the system setting is read.
        String androidID = preferences.getString("sp_android_id", "");
        if (!TextUtils.isEmpty(androidID)) {
            return androidID;
        }

        androidID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        // An empty value or this one fixed value is stored as "". Because the cache check treats
        // "" as missing, the system setting is read again on every later call.
        if (TextUtils.isEmpty(androidID) || "9774d56d682e549c".equalsIgnoreCase(androidID)) {
            androidID = "";
        }
        editor.putString("sp_android_id", androidID);
        editor.apply();

        return androidID;
    }

    public static String getAuthenticationID(Context mContext) {
        // A null context yields "0" instead of throwing.
        if (mContext == null) {
            return "0";
        }
        SharedPreferences preferences = mContext.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String authenticationid = preferences.getString("sp_auth_id", "");
        if (!TextUtils.isEmpty(authenticationid)) {
            return authenticationid;
        } else {
            // Each fallback runs only when the previous source gave an empty string.
            String deviceId = getAndroidID(mContext);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = TelephoneUtil.getIMEI(mContext);
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getUUID(mContext);
            }
            // Whichever source won is cached here, so later calls return it even if the Android ID
            // becomes readable.
            editor.putString("sp_auth_id", deviceId);
            editor.apply();
            return TextUtils.isEmpty(deviceId) ? "0" : deviceId;
        }
    }

    /**
     * 获取UUID
     */
    public static String getUUID(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        // The UUID is generated once and then persisted under "device_uuid". It is a random
        // 36-character string such as "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", so this method
        // returns a non-empty value.
        String uuid = preferences.getString("device_uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * 获取设备版本号 华为，或者miui版本号
     */
    public static String getDeviceVersion(Context context) {
        // Huawei is checked before MIUI, and any other ROM yields "".
        if (RomUtils.checkIsHuaweiRom()) {
            return RomUtils.getEmuiVersionString();
        } else if (RomUtils.checkIsMiuiRom()) {
            return RomUtils.getMiuiVersionString();
        } else {
            return "";
        }

    }


    /**
     * dpi
     */
    public static String getDpi(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String dpi = preferences.getString("sp_dpi", "");
        // densityDpi is stored as text, for example 480 becomes "480". If no WindowManager is
        // available, "" is returned and nothing is cached, so the next call tries again.
        if (TextUtils.isEmpty(dpi)) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
                dpi = String.valueOf(dm.densityDpi);
                preferences.edit().putString("sp_dpi", dpi).apply();
            }
        }
        return dpi;
    }

    /**
     * Bssid，始终返回空字符串
     */
    public static String getBssid(Context context) {
        return "";
    }

    /**
     * IMEI，始终返回空字符串
     */
    public static String getIMEI(Context context) {

        return "";
    }

    /**
     * 返回 国际用户识别码 ,  IMSI用于在网络中识别每一个用户的有效信息
     */
    public static String getImsi(Context context) {

        String imsi = "";
        // Without READ_PHONE_STATE, "" is returned and TelephoneUtil is never called; an exception
        // from it also yields "".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imsi;
        }
        try {
            imsi = TelephoneUtil.getIMSI(context);
        } catch (Exception e) {
            return "";
        }
        return TextUtils.isEmpty(imsi) ? "" : imsi;
    }


    /**
     * 获取保存在sp里的oaid
     *
     * @param context 上下文
     */
    public static String getSavedOaid(Context context) {
        String result = "";
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // A missing key reads as "", so callers get "" and never null.
        String temp = preferences.getString("sp_oaid", "");
        if (!TextUtils.isEmpty(temp)) {
            result = temp;
        }
        return result;
    }

    /**
     * 保存oaid到sp
     *
     * @param context 上下文
     * @param oaid    oaid
     */
    public static void putSavedOaid(Context context, String oaid) {
        // Empty input is ignored, so an already stored oaid cannot be cleared through this method.
        if (TextUtils.isEmpty(oaid)) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        preferences.edit().putString("sp_oaid", oaid).apply();
    }

    /**
     * 获取保存在sp里的UDFID
     *
     * @param context 上下文
     */
    public static String getSavedUDIF(Context context) {
        String result = "";
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // A missing key reads as "", matching getSavedOaid.
        String temp = preferences.getString("sp_udif", "");
        if (!TextUtils.isEmpty(temp)) {
            result = temp;
        }
        return result;
    }

    /**
     * 保存UDFID到sp
     *
     * @param context 上下文
     * @param udf     扩展字段
     */
    public static void putSavedUDIF(Context context, String udf) {
        // Empty input is ignored, leaving any stored UDIF value unchanged.
        if (TextUtils.isEmpty(udf)) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        preferences.edit().putString("sp_udif", udf).apply();
    }

}

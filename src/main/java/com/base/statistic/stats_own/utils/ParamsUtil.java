/*
 * Supplies device parameters for statistics and caches most of them in the "user_info"
 * SharedPreferences so later calls skip the system lookup. getAuthenticationID chains the others:
 * the cached id, then getAndroidID, then TelephoneUtil's IMEI, then getUUID, which keeps its own
 * random id in a separate "uuid" file. getIMEI tries three sources and keeps the first that passes
 * isValidImei. OAID and UDIF values are only stored by the put methods and read back by the
 * getSaved methods; nothing here derives them.
 */
package com.base.statistic.stats_own.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.base.common.tools.system.TelephoneUtil;

import java.util.UUID;
import java.util.regex.Pattern;

public class ParamsUtil {



    /**
     * Accepts only all-digit strings of at least BASE_IMEI_LENGTH (12) characters: "123456789012"
     * passes, while "12345678901" and "12345678901A" fail.
     */
    public static boolean isValidImei(String imei){
        if (TextUtils.isEmpty(imei)) {
            return false;
        }if (imei.length() < BASE_IMEI_LENGTH) {
            return false;
        }
        // The pattern would also match "", but empty input has already returned false above.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(imei).matches()) {
            return false;
        }

        return true;
    }

    public static String getAndroidID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String androidId = sharedPreferences.getString("sp_android_id", "");
        // Only a non-empty cached value short-circuits, so a stored "" makes the system ID be
        // re-read on every call.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        final String DEFAULT_ID = "9774d56d682e549c";
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID, or one equal to DEFAULT_ID ignoring case, becomes "", which
        // getAuthenticationID treats as missing.
        if (TextUtils.isEmpty(androidId) || DEFAULT_ID.equalsIgnoreCase(androidId)) {
            androidId = "";
        }

        edit.putString("sp_android_id", androidId);
        edit.apply();
        return androidId;
    }

    public static String getAuthenticationID(Context context) {
        // A null context yields "0", the same sentinel used below when the id is still empty.
        if(context == null){
            return "0";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String authId = sharedPreferences.getString("sp_auth_id", "");
        if (!TextUtils.isEmpty(authId)) {
            return authId;
        }

        // Sources in priority order: Android ID, then IMEI, then UUID, each tried only while the
        // id is still empty.
        authId = getAndroidID(context);
        if (TextUtils.isEmpty(authId)) {
            authId = TelephoneUtil.getIMEI(context);
        }

        if (TextUtils.isEmpty(authId)) {
            authId = getUUID(context);
        }

        // The id is stored before the "0" substitution, so "0" itself is never written to the
        // cache.
        edit.putString("sp_auth_id", authId);
        edit.apply();
        if (TextUtils.isEmpty(authId)) {
            authId = "0";
        }
        return authId;
    }

    public static final int BASE_IMEI_LENGTH = 12;


    /**
     * Returns "" when there is no Wi-Fi manager, no connection info or no BSSID, or when a lookup
     * throws.
     */
    public static String getBssid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String bssid = wifiInfo.getBSSID();
                    if (!TextUtils.isEmpty(bssid)) {
                        return bssid;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getDpi(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String dpi = sharedPreferences.getString("sp_dpi", "");
        // Once computed, the densityDpi string (e.g. "480") is cached permanently, so later
        // display changes are not reflected.
        if (!TextUtils.isEmpty(dpi)) {
            return dpi;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no WindowManager, dpi stays "" and nothing is cached, so the next call tries again.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
            dpi = metrics.densityDpi + "";
            sharedPreferences.edit().putString("sp_dpi", dpi).apply();
        }

        return dpi;
    }


    public static String getIMEI(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String imei = sharedPreferences.getString("sp_imei", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = TelephoneUtil.getIMEI(context);
        // Falls back to SIM slot 0 and then slot 1, each only while the current value still fails
        // isValidImei.
        if(!ParamsUtil.isValidImei(imei)){
            imei = TelephoneUtil.getIMEIInSlot(context, 0);
        }

        if(!ParamsUtil.isValidImei(imei)){
            imei = TelephoneUtil.getIMEIInSlot(context, 1);
        }


        // Only a valid IMEI is cached; otherwise "" is returned and the whole lookup repeats on
        // the next call.
        if (ParamsUtil.isValidImei(imei)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("sp_imei", imei);
            edit.apply();
            return imei;
        } else {
            return "";
        }
    }

    public static String getImsi(Context context) {
        // Without READ_PHONE_STATE it returns "" without calling TelephoneUtil; exceptions and
        // null results also map to "".
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED){
            return "";
        }
        String imsi ;
        try {
            imsi = TelephoneUtil.getIMSI(context);
        } catch (Exception e) {
            return "";
        }

        return imsi == null ? "" : imsi;
    }

    /**
     * Read-only counterpart of putSavedOaid that returns "" when nothing has been stored.
     */
    public static String getSavedOaid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String oaid = sharedPreferences.getString("sp_oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return "";
    }

    public static String getSavedUDIF(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String udif = sharedPreferences.getString("sp_udif", "");

        if (!TextUtils.isEmpty(udif)) {
            return udif;
        }

        return "";
    }

    public static String getUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        // Uses its own "uuid" file, separate from "user_info"; the random value is generated once
        // and then reused until that file is cleared.
        String uuid = sharedPreferences.getString("device_uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("device_uuid", uuid).apply();
        }

        return uuid;
    }



    public static void putSavedOaid(Context context, String oaid) {
        // Null or empty input is ignored, so a previously stored value is never overwritten with
        // "".
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("sp_oaid", oaid).apply();
    }

    public static void putSavedUDIF(Context context, String udif) {
        if (TextUtils.isEmpty(udif)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("sp_udif", udif).apply();
    }
}

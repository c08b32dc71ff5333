/*
 * Every method opens the same private file by name and reads or writes one key; writes use apply,
 * so a read right after sees the new value while the disk write happens in the background.
 */
package com.ralrobex.notificationmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and flags (consent, first-run guide, notification-clean choices), kept in one
 * preferences file.
 */
public class PrefsUtils {

    public static final String PREFS_NAME = "clean_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * NotificationCollectorService reads each app's notification-clean switch through this, with
     * the package name as key and false as default.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}

/*
 * Reads and writes String, int, boolean and long values in the app's default SharedPreferences
 * through static helpers. The first non-null Context to reach getSP or getEd fixes the cached
 * SharedPreferences, and a single shared Editor, in static fields. Each put goes through that
 * editor and calls apply, and each get reads from the cached instance. A null Context or an empty
 * key makes puts do nothing and gets return the caller's default.
 */
package com.base.common.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * SharedPreferences 工具类
 */

public class SharedPreferenceUtil {

    /**
     * Created once from the first non-null Context; later contexts are ignored.
     */
    public static SharedPreferences preferences = null;
    /**
     * One Editor reused by every put, and its pending changes are written on each apply.
     */
    public static SharedPreferences.Editor editor = null;

    public static SharedPreferences getSP(Context context) {
        if (null == context) {
            // The helpers in this class check context first, so this null return is only seen by
            // outside callers.
            return null;
        }
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public static SharedPreferences.Editor getEd(Context context) {
        if (null == context) {
            return null;
        }
        if (editor == null) {
            // Built separately from preferences, but both come from the default preferences file.
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        }
        return editor;
    }


    //------------------STRING------------------------

    public static void putString(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // apply updates memory at once and writes to disk in the background, so no result or error
        // reaches the caller.
        getEd(context).putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // Returns defaultValue when the key is absent.
        return getSP(context).getString(key, defaultValue);
    }

    //------------------INT------------------------

    public static void putInt(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getEd(context).putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // A value of a different type stored under the same key makes getInt throw
        // ClassCastException.
        return getSP(context).getInt(key, defaultValue);
    }

    //------------------BOOLEAN------------------------

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getEd(context).putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getSP(context).getBoolean(key, defaultValue);
    }
//------------------LONG------------------------
public static void putLong(Context context, String key, long value) {
    if (context == null || TextUtils.isEmpty(key)) {
        return;
    }
    // Same null and empty-key guard as the other puts, then one apply through the shared editor.
    getEd(context).putLong(key, value).apply();
}

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getSP(context).getLong(key, defaultValue);
    }


}

/*
 * Identifies the device vendor and ROM by matching Build.MANUFACTURER without regard to case, or
 * by reading system properties through a spawned getprop process. Every property reader goes
 * through getSystemProperty. The MIUI and Sony checks store their first answer in public static
 * Boolean fields, so later calls skip the work.
 */
package com.base.common.arch.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    private static final String TAG = "RomUtils";


    //-------------------------------------------Huawei Begin-------------------------------------------//

    public static boolean checkIsHuaweiRom() {
        // Substring match on the upper-cased manufacturer, so any value containing "huawei" in any
        // case qualifies.
        return Build.MANUFACTURER.toUpperCase().contains("HUAWEI");
    }

    public static String getEmuiVersionString() {
        try {
            return getSystemProperty("ro.build.version.emui");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when getSystemProperty throws something other than IOException; its own
        // IOException path returns null instead of throwing.
        return "";
    }

    //-------------------------------------------Huawei  End -------------------------------------------//

    //-------------------------------------------MIUI    Begin-------------------------------------------//
    public static Boolean miuiCache = null;

    public static boolean checkIsMiuiRom() {
        // Null means not yet computed. The first call runs getprop and caches true only for a
        // non-null, non-empty value, so a failed read (null) is cached as false for the life of
        // the process.
        if (miuiCache == null) {
            miuiCache = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
        }
        return miuiCache;
    }

    public static String getMiuiVersionString() {
        return getSystemProperty("ro.miui.ui.version.name");
    }
    //-------------------------------------------MIUI    End -------------------------------------------//

    //-------------------------------------------Sony Begin-------------------------------------------//
    public static Boolean sonyCache = null;
    public static boolean isSonySystem(){
        if(sonyCache ==null) {
            // Computed once per process; setting sonyCache back to null forces a recheck.
            sonyCache = Build.MANUFACTURER.toUpperCase().contains("SONY");
        }
        return sonyCache;
    }

    //-------------------------------------------Sony  End -------------------------------------------//

    public static boolean contains(String string){
        // Case-insensitive substring test against the manufacturer; string must be non-null, and
        // an empty string matches every device.
        return Build.MANUFACTURER.toUpperCase().contains(string.toUpperCase());
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propName){
        String line;
        BufferedReader input = null;
        try{
            // The command's standard output carries the value, and only its first line is read.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()),1024);
            // readLine gives null when the process prints nothing.
            line = input.readLine();
            input.close();
            p.destroy();
        }catch (IOException ex){
            Log.e(TAG, "Unable to read sysprop " + propName, ex);
            return null;
        }finally{
            // Closing again after the close on the success path is harmless and covers the case
            // where readLine threw before that close ran.
            if (input != null){
                try{
                    input.close();
                }catch (IOException e){
                    Log.e(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }
}

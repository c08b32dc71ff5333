/*
 * Wraps ActivityManager memory queries and a routine that kills other apps' background processes.
 * killOtherProcesses first saves the current time under a private preferences key, then walks the
 * packages returned by PackageUtils. getFakeMemoryPercent reads that same key: for ten minutes
 * after a clean it returns a random percentage, and otherwise null. The remaining methods read
 * MemoryInfo or the raw text of /proc/meminfo.
 */
package com.ralrobex.cleanmodule.presenter.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.util.List;
import java.util.Random;

public class MemoryUtils {
    /**
     * Matching is by substring, so any name containing "launcher" or "home" anywhere counts (for
     * example "com.example.homework"). Null or empty names return false, and each call also prints
     * the name to standard output.
     */
    public static boolean isLauncherOrHome(String pkgName) {
        System.out.println("kill " + pkgName);
        boolean result = false;
        if (!TextUtils.isEmpty(pkgName) && (pkgName.contains("launcher")
            || pkgName.contains("home"))) {
            result = true;
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getAvailMemory(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo minfo = new MemoryInfo();
        am.getMemoryInfo(minfo);

        // availMem is in bytes, and formatFileSize turns it into a short size string for the
        // context's locale.
        return Formatter.formatFileSize(ctx, minfo.availMem);
    }

    public static Double getFakeMemoryPercent(Context mCtx) {
        SharedPreferences sp = mCtx.getSharedPreferences("PREF_NAME_MEMORY", Context.MODE_PRIVATE);
        // The default -1 marks that no clean was recorded. The check below needs a positive time
        // and an elapsed time strictly between 0 and 600000 ms, so a clock set back before the
        // stored time also gives null.
        long lastCleanTime = sp.getLong("PREF_KEY_LAST_CLEAN_MEMORY_TIME", -1);
        // Within ten minutes of the last clean, report a value between 50 and 60
        if (lastCleanTime > 0 && System.currentTimeMillis() - lastCleanTime < 10 * 60 * 1000 && System.currentTimeMillis() - lastCleanTime > 0) {
            Random random = new Random();
            // nextDouble is in [0, 1), so the result lies in [50, 60); for example, 0.37 gives
            // 53.7.
            return Math.abs(random.nextDouble() * 10) + 50;
        }

        // The boxed Double lets callers tell "no recent clean" (null) from a number.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static MemoryInfo getMemoryInfo(Context mCtx) {
        ActivityManager am = (ActivityManager) mCtx.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo outInfo = new MemoryInfo();
        am.getMemoryInfo(outInfo);

        return outInfo;
    }

    /**
     * Records the clean time and kills the processes of every installed package
     * except this app and launcher/home packages.
     *
     * @param mCtx
     */
    public static void killOtherProcesses(Context mCtx) {
        SharedPreferences sp = mCtx.getSharedPreferences("PREF_NAME_MEMORY", Context.MODE_PRIVATE);
        // commit writes synchronously, so the timestamp is saved before any killing starts, and it
        // is saved even when the package list turns out to be null.
        sp.edit().putLong("PREF_KEY_LAST_CLEAN_MEMORY_TIME", System.currentTimeMillis()).commit();

        ActivityManager activityManager = (ActivityManager) mCtx.getSystemService(Context.ACTIVITY_SERVICE);
        List<PackageInfo> pkgList = PackageUtils.getInstalledPackages(mCtx);
        if (pkgList == null)
            return;

        for (PackageInfo pkgInfo : pkgList) {
            if (pkgInfo == null)
                continue;
            // Skips this app's own package so it never kills its own processes.
            if (TextUtils.equals(pkgInfo.packageName, mCtx.getPackageName()))
                continue;
            if (isLauncherOrHome(pkgInfo.packageName)) {
                continue;
            }

            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only
            // affects processes the system considers background.
            killAppProcesses(pkgInfo.packageName, mCtx);
        }
    }

    public static String printMemInfo() {
        //      读取/proc/meminfo
        return FileUtils.getFileOutputString("/proc/meminfo");
    }


    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static MemoryInfo printMemoryInfo(Context mCtx) {
        MemoryInfo outInfo = getMemoryInfo(mCtx);

        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("_______  Memory :   ");
        // totalMem exists only from API 16, so it is read only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentBuilder.append("\ntotalMem        :").append(outInfo.totalMem);
        }
        contentBuilder.append("\navailMem        :").append(outInfo.availMem).append("\nlowMemory       :")
            .append(outInfo.lowMemory).append("\nthreshold       :").append(outInfo.threshold);
        return outInfo;
    }

    public static void killAppProcesses(String pkgName, Context mCtx) {
        ((ActivityManager) mCtx.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(pkgName);
    }
}

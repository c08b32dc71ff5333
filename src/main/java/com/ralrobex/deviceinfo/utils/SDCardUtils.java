/*
 * RAM figures come from MemoryUtils' MemoryInfo. Storage figures come from a new StatFs of the
 * chosen partition on each call. Both are shown as locale-formatted sizes through Formatter, or as
 * whole percentages through percent. releaseApp goes through the running processes, asks the
 * system to kill the background processes of every package in each process except this app's own,
 * and then shows the remaining free memory in a toast.
 */
package com.ralrobex.deviceinfo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.Toast;

import com.ralrobex.cleanmodule.presenter.utils.MemoryUtils;

import java.util.List;

/**
 * Memory (RAM) and storage figures, and freeing the memory that other apps hold. Storage type 0 is
 * the internal storage (the data partition), any other the external storage.
 */
public class SDCardUtils {

    public static String getUsedRAM(Context context) {
        ActivityManager.MemoryInfo info = MemoryUtils.getMemoryInfo(context);
        // Used memory is total minus available, taken from one MemoryInfo snapshot.
        return Formatter.formatFileSize(context, info.totalMem - info.availMem);
    }

    public static String getAvailableRAM(Context context) {
        return MemoryUtils.getAvailMemory(context);
    }

    public static int getUsedRAMPercent(Context context) {
        ActivityManager.MemoryInfo info = MemoryUtils.getMemoryInfo(context);
        return percent(info.totalMem - info.availMem, info.totalMem);
    }

    public static String getUsedStorageInfo(Context context, int type) {
        StatFs statFs = statFs(type);
        return Formatter.formatFileSize(context, statFs.getTotalBytes() - statFs.getAvailableBytes());
    }

    public static String getAvailableStorage(Context context, int type) {
        return Formatter.formatFileSize(context, statFs(type).getAvailableBytes());
    }

    public static int getUsedStoragePercent(Context context, int type) {
        StatFs statFs = statFs(type);
        return percent(statFs.getTotalBytes() - statFs.getAvailableBytes(), statFs.getTotalBytes());
    }

    private static StatFs statFs(int type) {
        // Each call builds a new StatFs, so used and total within one method come from the same
        // snapshot, but separate calls may disagree.
        return new StatFs((type == 0 ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory()).getPath());
    }

    private static int percent(long part, long whole) {
        // Truncates toward zero, so 3 GB used of 8 GB gives 37, not 38. A whole of 0 would throw
        // ArithmeticException.
        return (int) (part * 100 / whole);
    }

    /**
     * Stops the background processes of the other running apps, then shows the free memory.
     */
    public static void releaseApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Skipping its own pid keeps this process out of the kill loop. A process may host
                // several packages, and each of them is passed to killBackgroundProcesses.
                if (process.pid != Process.myPid() && process.pkgList != null) {
                    for (String packageName : process.pkgList) {
                        activityManager.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
        // The toast text means "available memory", followed by the size read after the kill
        // requests.
        Toast.makeText(activity, "可用内存 " + getAvailableRAM(activity), Toast.LENGTH_SHORT).show();
    }
}

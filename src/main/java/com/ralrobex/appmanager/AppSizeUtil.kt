/*
 * Measures an app's storage as app, cache and data bytes from StorageStatsManager on API 26 and
 * above, returns 0 on older releases, and formats byte counts for display. Both size queries first
 * turn a package name into a UID through getUid, then ask for stats. Other helpers check whether a
 * package is installed, launch or uninstall it, and check or open the usage-access setting.
 */
package com.ralrobex.appmanager

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.support.annotation.RequiresApi
import android.widget.Toast
import java.io.IOException
import java.text.DecimalFormat
import java.util.UUID

object AppSizeUtil {


    /**
     * 卸载App的请求码
     */
    const val REQUEST_CODE_UNINSTALL = 102 //卸载程序的请求码

    /**
     * 获取手机上已安装App的总大小
     *
     * @param context
     * @param pkgName
     * @return
     */
    @Throws(IOException::class)
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getAllAppTotalsizeO(context: Context, pkgName: String): Long {
        // Sums app, cache and data bytes for the package on every storage volume. A volume with no
        // UUID is queried as UUID_DEFAULT; a removable card's short volume id is no UUID, and such
        // a card holds no app data, so it is skipped. IOException reaches the caller.
        val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val storageVolumes = storageManager.storageVolumes
        var totalBytes: Long = 0
        for (storageVolume in storageVolumes) {
            val uuid = if (storageVolume.uuid == null) StorageManager.UUID_DEFAULT else try {
                UUID.fromString(storageVolume.uuid)
            } catch (e: IllegalArgumentException) {
                continue
            }
            val storageStats = storageStatsManager.queryStatsForUid(uuid, getUid(context, pkgName))

            totalBytes += storageStats.appBytes + storageStats.cacheBytes + storageStats.dataBytes

        }
        return totalBytes
    }

    fun getAppSize(context: Context, packName: String): Long {

        //sdk<26的时候返回0，影响分析释放空间！
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The branch is by API level because StorageStatsManager only exists from API 26.
            return getAppTotalsizeO(context, packName)
        }

        return getAppTotalsize(context, packName)

    }

    fun getAppTotalsize(context: Context, pkgName: String): Long {
        //sdk<26的时候返回0，影响分析释放空间！
        return 0
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getAppTotalsizeO(context: Context, packageName: String): Long {
        try {
            val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            // Only the volume holding this app's files directory is queried, unlike
            // getAllAppTotalsizeO, which walks every volume; an IOException from either call is
            // printed and turned into 0.
            val uuid = storageManager.getUuidForPath(context.filesDir)

            val storageStats = storageStatsManager.queryStatsForUid(uuid, getUid(context, packageName))
            return storageStats.appBytes + storageStats.cacheBytes + storageStats.dataBytes

        } catch (e: IOException) {
            e.printStackTrace()
            return 0
        }

    }


    /**
     * Returns the package's Linux UID, or -1 when PackageManager cannot find the package.
     */
    fun getUid(context: Context, packageName: String): Int {
        val packageManager = context.packageManager
        try {
            val info = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA)
            return info.uid
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return -1
    }

    fun checkApplication(context: Context, packageName: String): Boolean {
        // An empty name returns false before PackageManager is asked.
        if ("" == packageName) {
            return false
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so
            // those count as present here.
            context.packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        return true
    }

    /**
     * 根据包名启动应用，未安装时提示
     *
     * @param packageName
     */
    fun openApkFromPackage(context: Context, packageName: String?) {
        val pm = context.packageManager

        val intent = if (packageName != null) {
            pm.getLaunchIntentForPackage(packageName)
        } else {
            null
        }
        // The new-task flag allows starting from a non-Activity context. A null name, or a package
        // with no launch intent, both leave the intent null and show the toast instead.
        intent?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent == null)
            Toast.makeText(context, "未安装", Toast.LENGTH_LONG).show()
        else
            context.startActivity(intent)

    }

    /**
     * 判断是否有查看应用使用情况的权限
     *
     * @param activity
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun checkUsageStats(activity: Activity): Boolean {
        val appOpsManager = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName)
        return if (mode == AppOpsManager.MODE_DEFAULT) {
            //如果是默认，再次检测真正的权限
            activity.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
        } else {
            // 否则的话 则等于真正的返回结果
            mode == AppOpsManager.MODE_ALLOWED
        }
    }


    /**
     * 卸载指定应用
     *
     * @param context
     * @param packageName
     */
    fun uninstall(context: Activity, packageName: String) {
        val installed = checkApplication(context, packageName)
        // When the package is not found, nothing is started and no result arrives.
        if (installed) {

            val packageURI = Uri.parse("package:$packageName")
            val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
            context.startActivityForResult(uninstallIntent, REQUEST_CODE_UNINSTALL)
        }
    }

    /**
     * 打开查看使用情况权限的设置页
     *
     * @param context
     */
    fun openUsagePermissionSetting(context: Context) {
        val mIntent = Intent("android.settings.USAGE_ACCESS_SETTINGS")
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // CLEAR_TASK together with NEW_TASK clears any existing task of the settings screen before
        // it opens.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(mIntent)
    }


    /**
     * Picks the largest binary unit whose integer quotient is at least 1. GB and MB keep up to two
     * decimals, e.g. 1572864 gives 1.5MB. KB drops the remainder, so 1536 gives 1KB. Below 1024
     * the raw count is shown, e.g. 512B.
     */
    fun size(size: Long): String? {
        var size = size
        var s = "${size}B"
        // 1073741824 is 1024 cubed and 1048576 is 1024 squared, so the integer divisions test
        // whole gigabytes and megabytes.
        if (size / 1073741824 > 0) {
            s = DecimalFormat("#.##").format(size.toFloat() / 1073741824) + "GB"
        } else if (size / 1048576 > 0) {
            s = DecimalFormat("#.##").format(size.toFloat() / 1048576) + "MB"
        } else if (size / 1024 > 0) {
            size /= 1024
            s = "${size}KB"
        }
        return s
    }

}

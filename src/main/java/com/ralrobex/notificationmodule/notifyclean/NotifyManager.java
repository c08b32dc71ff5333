/*
 * Holds process-wide static state for the notification feature: the launchable installed apps, and
 * the package names the user picked for collection, loaded from preferences as a JSON string list.
 * init fills both on a new thread through refreshSettings. clickNotificationManagement reloads the
 * selection on the caller's thread, then opens either the scan screen or the permission guide,
 * depending on whether notification-listener access is granted.
 */
package com.ralrobex.notificationmodule.notifyclean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.base.arouterconfig.ARouterUtil;
import com.ralrobex.notificationmodule.bean.InstalledAppInfo;
import com.ralrobex.notificationmodule.utils.NotificationUtils;
import com.ralrobex.notificationmodule.utils.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;

public class NotifyManager {
  // 已安装的应用列表
  public static ArrayList<InstalledAppInfo> installedAppInfoEntities;
  // 选中要进行通知收集的应用程序包名列表
  public static ArrayList<String> checkedAppPackageList;

  public static void refreshSettings(Context context) {
    // Loads the selection first, then the package scan; both static fields are replaced, not
    // merged.
    loadSettings(context);
    installedAppInfoEntities = loadInstalledApps(context);
  }

  /**
   * 已安装的带桌面入口的应用；initial 是名称首字母（非字母为 "#"），供 InstalledAppInfo 排序
   */
  public static ArrayList<InstalledAppInfo> loadInstalledApps(Context context) {
    PackageManager packageManager = context.getPackageManager();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    ArrayList<InstalledAppInfo> apps = new ArrayList<>();
    HashSet<String> packages = new HashSet<>();
    for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcher, 0)) {
      // A package with several launcher activities yields one entry; later matches are skipped
      // because the set's add returns false.
      if (!packages.add(resolveInfo.activityInfo.packageName)) {
        continue;
      }
      InstalledAppInfo app = new InstalledAppInfo();
      app.setPackageName(resolveInfo.activityInfo.packageName);
      app.setAppName(String.valueOf(resolveInfo.loadLabel(packageManager)));
      app.setAppIcon(resolveInfo.loadIcon(packageManager));
      String initial = app.getAppName().isEmpty() ? "#" : app.getAppName().substring(0, 1).toUpperCase();
      // Only a single A-Z letter is kept: "mail" gives "M", while a name starting with a digit or
      // a non-Latin character gives "#".
      app.setInitial(initial.matches("[A-Z]") ? initial : "#");
      apps.add(app);
    }
    return apps;
  }

  /**
   * 更新选中列表
   */
  public static void loadSettings(Context context) {
    //GSON
    String checkedAppPackageJson = PrefsUtils.getString(context, "notification_selected_app_package", "");
    // When the preference is absent, the default value yields an empty selection without a Gson
    // parse.
    if ("".equals(checkedAppPackageJson)) {
      checkedAppPackageList = new ArrayList<>();
    } else {
      Gson gson = new Gson();
      Type listType = new TypeToken<ArrayList<String>>() {
      }.getType();
      checkedAppPackageList = gson.fromJson(checkedAppPackageJson, listType);
    }
    //保底机制，持久化存储我的APP
    if (!PrefsUtils.getBoolean(context, context.getPackageName() + ".exist", false)) {
      // For the host package and the three fixed packages below, a true flag is stored under the
      // bare package name whenever the matching ".exist" flag is unset or false.
      PrefsUtils.putBoolean(context, context.getPackageName(), true);
    }
    boolean qqExist = PrefsUtils.getBoolean(context, "com.tencent.mobileqq.exist", false);
    boolean wxExist = PrefsUtils.getBoolean(context, "com.tencent.mm.exist", false);
    boolean weiboExist = PrefsUtils.getBoolean(context, "com.sina.weibo.exist", false);
    if (!qqExist) {
      PrefsUtils.putBoolean(context, "com.tencent.mobileqq", true);
    }
    if (!wxExist) {
      PrefsUtils.putBoolean(context, "com.tencent.mm", true);
    }
    if (!weiboExist) {
      PrefsUtils.putBoolean(context, "com.sina.weibo", true);
    }
  }

  /**
   * 点击进入通知模块
   */
  public static void clickNotification(Context context) {

    // A null context silently does nothing.
    if (context == null) {
      return;
    }

    // Any failure in resolving the route or starting the activity is printed and swallowed, so the
    // caller gets no signal.
    try {
      if (NotificationUtils.isNotificationListenersEnabled(context)) {
        Intent intent = new Intent(context, ARouterUtil.getClassByPath("/clean/page/NotificationScanActivity"));
        context.startActivity(intent);
      } else {
        Intent intent = new Intent(context, ARouterUtil.getClassByPath("/clean/page/GuideOpenActivity"));
        context.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 点击通知管理进入
   */
  public static void clickNotificationManagement(Context context) {
    // Reloading first means the selection reflects the latest saved preferences before the screen
    // opens.
    loadSettings(context);
    clickNotification(context);
  }

  /**
   * 初始化
   */
  public static void init(final Context context) {
    // 在子线程中加载设置
    new Thread(new Runnable() {
      @Override public void run() {
        // Nothing signals completion, so the static fields may still be null for a while after
        // init returns.
        refreshSettings(context);
      }
    }).start();
  }
}

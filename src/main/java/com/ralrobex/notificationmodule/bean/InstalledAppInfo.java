/*
 * Holds one installed app's display name, package, version and icon, plus a sort group number and
 * an initial, and orders these records for a sorted app list. compareTo sorts by sortId ascending,
 * then by initial with the "#" group after every other initial, and within one initial by app
 * name. getInstance offers a static, lazily created shared instance.
 */
package com.ralrobex.notificationmodule.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class InstalledAppInfo implements Comparable<InstalledAppInfo>, Serializable {

    public String appName = ""; //  app别名
    public String packageName = ""; //  包名
    public String versionName = ""; // 版本名
    public int versionCode = 0; // 版本号
    public Drawable appIcon = null; // app 图标

    /**
     * Primary sort key: lower values come first in compareTo, before initials are compared.
     */
    public int sortId;
    /**
     * Secondary sort key. compareTo calls equals on it once sortIds tie, so it must be set before
     * sorting such records.
     */
    public String initial;

    public InstalledAppInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public static InstalledAppInfo installedAppInfo;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static InstalledAppInfo getInstance() {
        if (installedAppInfo == null) {
            installedAppInfo = new InstalledAppInfo();
        }
        return installedAppInfo;
    }

    @Override
    public int compareTo(@NonNull InstalledAppInfo o) {
        if (sortId > o.sortId) {
            return 1;
        }
        if (sortId < o.sortId) {
            return -1;
        }
        // Example with equal sortIds: initials "B" and "B" fall through to appName order, initials
        // "#" and "A" return 1 so "#" goes after "A", and "C" and "A" use plain string order.
        if (initial.equals(o.getInitial())) {

            return this.appName.compareTo(o.getAppName());
        }
        // "#" 分组排在最后
        if ("#".equals(initial)) {
            return 1;
        }
        if ("#".equals(o.getInitial())) {
            return -1;
        }
        return initial.compareTo(o.getInitial());
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }


}

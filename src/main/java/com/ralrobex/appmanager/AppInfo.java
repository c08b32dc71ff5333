/*
 * Plain mutable holder for one installed app's display data: label, icon, package name and version
 * string. The activity fills it through the setters and the adapter reads it back through the
 * getters; the string fields start empty and the icon starts null.
 */
package com.ralrobex.appmanager;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String appName = "";
    public Drawable icon;
    public String packageName = "";
    public String versionName = "";

    public AppInfo() {

    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

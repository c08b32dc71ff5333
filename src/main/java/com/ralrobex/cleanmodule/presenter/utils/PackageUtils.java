package com.ralrobex.cleanmodule.presenter.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.base.common.tools.system.PackageUtil;

import java.util.List;

public class PackageUtils {

    public static List<PackageInfo> getInstalledPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }

    /**
     * The versionName of this app, or "" when the package manager does not know it.
     */
    public static String getAppVersion(Context context) {
        return PackageUtil.getAppVersionByPackage(context, context.getPackageName());
    }
}

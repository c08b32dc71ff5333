package com.ralrobex.cleanmodule.presenter.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class PackageUtils {

    public static List<PackageInfo> getInstalledPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }
}

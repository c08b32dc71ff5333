/*
 * Lazily computed, process-wide cache of device and app values used to build ad request bodies.
 * Each getter fills its public static field on first use from the application context or Build,
 * and recomputes only while the cached value is empty, so a lookup that yields an empty string is
 * retried on the next call. The fields are public and static, so any code can overwrite them, and
 * first calls from several threads may each compute the value.
 */
package com.ad.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ad.BoAdManager;
import com.advertisement.core.R;
import com.base.common.arch.ParamsUtil;
import com.base.common.arch.http.HttpRequestManager;
import com.base.common.tools.assist.Network;
import com.base.common.tools.system.AndroidUtil;

public class RequestParams {

    public static String carrier = "";
    public static String networkType = "";
    public static String brand = "";
    public static String model = "";
    public static String imei = "";
    public static String androidId = "";
    public static String mac = "";
    public static String screenWidth = "";
    public static String screenHeight = "";
    public static String userAgent = "";
    public static String imsi = "";
    public static String oaid = "";
    public static String apiLevel = "";
    public static String apiVersion = "";
    public static String dpi = "";
    public static String bssid = "";
    public static String resolution = "";
    /**
     * Unlike the other fields these two start as null, which TextUtils.isEmpty treats the same as
     * empty.
     */
    public static String osVersion;
    public static String appName;

    public static String getCarrier() {
        if (TextUtils.isEmpty(RequestParams.carrier)) {
            RequestParams.carrier = Network.getCarrierCode(BoAdManager.getApplication());
        }
        return RequestParams.carrier;
    }

    public static String getNetworkType() {
        if (TextUtils.isEmpty(networkType)) {
            // Stores the network type's numeric value as a string once; while the field is
            // non-empty a later change of connection is not reflected.
            networkType = String.valueOf(Network.getNetworkType(BoAdManager.getApplication()).value);
        }
        return networkType;
    }

    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = ParamsUtil.getIMEI(BoAdManager.getApplication());
        }
        return imei;
    }

    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = ParamsUtil.getAndroidID(BoAdManager.getApplication());
        }
        return androidId;
    }

    public static String getMacAddress() {
        if (TextUtils.isEmpty(mac)) {
            mac = AndroidUtil.getMacAddress(BoAdManager.getApplication());
        }
        return mac;
    }

    public static String getScreenWidth() {
        if (TextUtils.isEmpty(screenWidth)) {
            // Width and height keep the first value computed, so later calls return it even if the
            // screen metrics change.
            screenWidth = (AndroidUtil.getScreenWidth(BoAdManager.getApplication()) + "");
        }
        return screenWidth;
    }

    public static String getScreenHeight() {
        if (TextUtils.isEmpty(screenHeight)) {
            screenHeight = (AndroidUtil.getScreenHeight(BoAdManager.getApplication()) + "");
        }
        return screenHeight;
    }

    public static String getImsi() {
        if (TextUtils.isEmpty(imsi)) {
            imsi = ParamsUtil.getImsi(BoAdManager.getApplication());
        }
        return imsi;
    }

    public static String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            // Reads a previously saved oaid; while none is saved the field stays empty and the
            // lookup repeats on each call.
            oaid = ParamsUtil.getSavedOaid(BoAdManager.getApplication());
        }
        return oaid;
    }

    public static String getApiLevel() {
        if (TextUtils.isEmpty(apiLevel)) {
            apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        }
        return apiLevel;
    }

    public static String getApiVersion() {
        if (TextUtils.isEmpty(apiVersion)) {
            // Build.VERSION.SDK is the API level as a string, so this normally matches
            // getApiLevel.
            apiVersion = String.valueOf(Build.VERSION.SDK);
        }
        return apiVersion;
    }

    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = HttpRequestManager.getUserAgent();
        }
        return userAgent;
    }

    public static String getDpi() {
        if (TextUtils.isEmpty(dpi)) {
            dpi = String.valueOf(ParamsUtil.getDpi(BoAdManager.getApplication()));
        }
        return dpi;
    }

    public static String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return RequestParams.osVersion;
    }

    public static String getBssid() {
        if (TextUtils.isEmpty(bssid)) {
            bssid = ParamsUtil.getBssid(BoAdManager.getApplication());
        }
        return RequestParams.bssid;
    }

    public static String getResolution() {
        if (TextUtils.isEmpty(resolution)) {
            resolution = AndroidUtil.getScreenResolution(BoAdManager.getApplication());
        }
        return RequestParams.resolution;
    }

    /**
     * Prefers the label from the package manager and falls back to the app_name string resource
     * when that lookup throws or yields empty; with no application context it returns the current
     * field, which may be null.
     */
    public static String getAppName() {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        Context context = BoAdManager.getApplication();
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(appName)) {
                appName = context.getString(R.string.app_name);
            }
        }
        return appName;
    }
}

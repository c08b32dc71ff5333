/*
 * Small static helpers: UTF-8 URL encoding and decoding that fall back to the input on error, a
 * cached lookup of the app's display label, and checks that throw IllegalArgumentException for
 * empty ids or tokens. Two of those checks first fall back to the BORING_API vendor config for a
 * request type.
 */
package com.ad.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ad.BoAdManager;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.advertisement.core.R;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtils {

    public StringUtils() {
        throw new AssertionError("This class can not be instantiated!");
    }

    /**
     * Null or empty input gives an empty string; if URLDecoder throws on a malformed escape, the
     * raw input is returned unchanged.
     */
    public static String decode(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            return URLDecoder.decode(str, "utf-8");
        } catch (Exception e) {
            return str;
        }
    }

    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) return "";
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Shared cache for getAppName; once it is non-empty it is returned without touching the
     * context.
     */
    public static String cachedAppName = "";

    public synchronized static String getAppName(Context context) {
        if (!TextUtils.isEmpty(cachedAppName)) return cachedAppName;
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                cachedAppName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Falls back to the app_name string resource when the label lookup threw or produced
            // an empty label.
            if (TextUtils.isEmpty(cachedAppName)) {
                cachedAppName = context.getString(R.string.app_name);
            }
            return cachedAppName;
        }
        // Only reached with a null context while the cache is still null or empty, so the caller
        // gets that empty value.
        return cachedAppName;
    }

    public static void requireStringNotNull(String requestId, String exceptionMessage) {
        if (TextUtils.isEmpty(requestId)) throw new IllegalArgumentException(exceptionMessage);
    }

    public static void requireIdNotNull(String requestId) {
        requireStringNotNull(requestId, "request id must be not null or empty");
    }

    public static void requireTokenNotNull(String token) {
        requireStringNotNull(token, "token  must be not null or empty");
    }

    /**
     * The id from the extras wins. When the extras are null or carry an empty id, the BORING_API
     * position id for the request type is used, and only if both are empty does it throw.
     */
    public static String requireIdNotNull(BoringRequestExtras requestExtras, RequestType type) {
        String id = requestExtras != null ? requestExtras.requestId : "";
        if (TextUtils.isEmpty(id)) {
            id = BoAdManager.getAdVendor(AdSdkVendor.BORING_API).getPositionId(type);
        }
        requireStringNotNull(id, "request id must be set,you can set RequestType or requestId which is the property of BoringRequestExtras");
        return id;
    }

    public static String requireTokenNotNull(BoringRequestExtras requestExtras, RequestType type) {
        String token = requestExtras != null ? requestExtras.requestToken : "";
        if (TextUtils.isEmpty(token)) {
            token = BoAdManager.getAdVendor(AdSdkVendor.BORING_API).getPositionToken(type);
        }
        requireStringNotNull(token, "request token must be set,you can set RequestType or requestToken which is the property of BoringRequestExtras");
        return token;
    }
}

/*
 * Holds app-wide constants and mutable settings: page type keys, a runtime permission list,
 * privacy page URLs and a parsed server endpoint. It also has static helpers that request and
 * check runtime permissions. The privacy URLs are built once, at class load, from
 * PRIVACY_BASE_URL, the multi-app config's scheme and PrivacyParamUtil's parameter string. UrlPair
 * splits a URL at its last slash into a base and a final segment.
 */
package com.ralrobex.cleanmodule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.base.config.multiapps.MultiConfigManager;

import java.util.HashMap;
import java.util.Map;

public class Constant {


    public static String PRIVACY_BASE_URL = "http://privacy.privacynode.example/hybird/";
    public static final String PROXY = "防代理";
    public static final String USER_PROTOCOL_TITLE = "用户协议";
    public static final String PRIVATE_POLICY_TITLE = "隐私政策";
    public static final String PERMISSION_RULE = "权限使用规则";

    public static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Mutable and empty by default. App.onCreate passes appType and channel to StatisticsManager,
     * and channel becomes the publishid request parameter, so both must be set before those steps
     * run.
     */
    public static String appType = "";
    public static final int REQUEST_PERMISSION_CODE = 4096;
    public static final String EXTRA_PAGE_PARAMS = "EXTRA_PAGE_PARAMS";
    public static String pkg = "";
    public static String channel = "";
    public static String version = "";
    public static String umengKey = "";
    public static String talkingDataKey = "";
    public static final String TENCENT_WX = "com.tencent.mm";
    public static final String TENCENT_MOBILE_QQ = "com.tencent.mobileqq";
    public static final String SINA_WEIBO = "com.sina.weibo";
    public static final String TYPE_PROXY = "proxy";
    public static final String TYPE_PERMISSION = "permission_rule";
    public static final String TYPE_COOL_CPU = "coolcpu";
    public static final String TYPE_LONG_PUSH = "longpush";
    public static final String TYPE_WASTE_CLEAN = "wasteclean";
    public static final String TYPE_CHROME = "chrome";
    public static final String TYPE_CLEAR_MEMORY = "cleanmemory";
    public static final String TYPE_FEEDBACK = "feedback";
    public static final String TYPE_ABOUT = "about";

    public static boolean isNeedCleanNotification = true;

    public static boolean showNotification = true;
    public static int splashResId = 0;
    public static Map<String, String> replaceMap = new HashMap<>();
    /**
     * Static fields initialise in textual order, so PRIVACY_BASE_URL is already set here.
     * MultiConfigManager.multiAppsConfig must be non-null when Constant first loads, and
     * reassigning PRIVACY_BASE_URL later does not change this value.
     */
    public static String USER_PROTOCOL = PRIVACY_BASE_URL + "statement/" + MultiConfigManager.multiAppsConfig.getAppScheme() + PrivacyParamUtil.generateParam();

    public static String PRIVATE_POLICY = PRIVACY_BASE_URL + "privacy/" + MultiConfigManager.multiAppsConfig.getAppScheme() + PrivacyParamUtil.generateParam();

    public static final class SERVER_URL {
        public static final Constant.UrlPair WIND_CONTROL_URL = Constant.UrlPair.parse("http://owl.cleanapp.example/v1/api");
    }

    /**
     * Dispatches on the target's type. A null target or any other type is ignored, and a framework
     * Fragment is asked only on Android M or later.
     */
    public static void executeRequestPermission(Object target, String[] params, int requestCode) {
        if (target == null) {
            return;
        }
        if (target instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) target, params, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(params, requestCode);
        } else if (target instanceof android.app.Fragment) {
            if (isAndroidM()) {
                ((android.app.Fragment) target).requestPermissions(params, requestCode);
            }
        }
    }


    /**
     * 判断是否已获得全部所需的动态权限
     *
     * @param params 需要检查的动态权限
     * @return true 已全部授权  false 存在未授权的权限
     */
    public static boolean hasPermission(Context context, String... params) {
        /**
         * 安卓版本大于等于M才需要进行动态申请
         */
        if (!isAndroidM()) {
            // Below M, permissions are granted at install time, so there is nothing to check.
            return true;
        }
        /**
         * 依次检查每一个权限是否已授权
         */
        for (String permission : params) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
            /**
             * 如果没有授权  就需要授权
             */
            if (!hasPermission) {
                // Stops at the first missing permission; an empty params list falls through to
                // true.
                return false;
            }

        }
        return true;
    }


    /**
     * 判断Android版本是否大于等于M
     *
     * @return true or false
     */
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    public static class UrlPair{
        public String url;
        public String baseUrl;
        public String suffix;

        //以最后一个"/"拆分出baseUrl和suffix，无法解析出host时整个url作为baseUrl
        public static UrlPair parse(String url){
            // Example: for a URL ending in /v1/api, position lands just past the last slash,
            // baseUrl keeps everything up to and including v1/, and suffix is api. With no slash
            // at all, position is 0 and baseUrl is empty, so the host check fails and the whole
            // URL becomes baseUrl with an empty suffix.
            UrlPair pair = new UrlPair();
            int position = url.lastIndexOf("/") + 1;
            pair.baseUrl = url.substring(0, position);
            pair.suffix = url.substring(position);
            pair.url = url;
            Uri uri = Uri.parse(pair.baseUrl);
            if(uri == null || TextUtils.isEmpty(uri.getHost())){
                pair.baseUrl = url;
                pair.suffix = "";
            }
            return pair;
        }
    }
}

/*
 * Static helpers that issue ad-related HTTP requests and adapt the responses to caller callbacks.
 * The main path is requestBoringAd: the vendor overload resolves position id and token and fills a
 * default ad type, then the id/token overload applies debug overrides, signs the request,
 * assembles a JSON body of app, device and location fields mostly cached in RequestParams, POSTs
 * it, and reports non-empty data as success and anything else as failure. requestAdMd5List and
 * requestSplashAd are simpler GETs, and secureSession computes an extra hash that is added only
 * for one publish id value.
 */
package com.ad.network;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.device.check.DeviceDetector;

import com.ad.BoAdManager;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.model.bean.SimpleHttpResponse;
import com.ad.model.bean.ad.AdTitleBean;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.DebugExtras;
import com.ad.model.bean.ad.TmSdkVideoTip;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.model.source.SimpleHttpCallback;
import com.ad.model.splash.SplashServerResult;
import com.base.common.arch.ParamsUtil;
import com.base.common.arch.RequestParamsManager;
import com.base.common.arch.http.HttpRequestManager;
import com.base.common.arch.http.callback.ACallback;
import com.base.common.arch.http.mode.MediaTypes;
import com.base.common.arch.http.request.GetRequest;
import com.base.common.tools.assist.Network;
import com.base.common.tools.cipher.MD5;
import com.base.common.tools.system.AndroidUtil;
import com.base.config.multiapps.Config;
import com.google.gson.JsonObject;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdNetworkResp {

    public static void getTMSDKVideoTip(String dspId, SimpleHttpCallback<TmSdkVideoTip> callback) {
    }

    /**
     * Fetches a list for the current app version and package with caching off; the listener hears
     * only a non-null response whose code is 1000, while failures and other codes are dropped, so
     * the listener may never be called.
     */
    public static void requestAdMd5List(final SimpleHttpCallback<AdTitleBean> listener) {
        GetRequest request = HttpRequestManager.GET(Urls.REQUEST_AD_MD5_LIST.suffix,
                false)
                .baseUrl(Urls.REQUEST_AD_MD5_LIST.baseUrl)
                .addParam("appVersion", Config.appVersion)
                .addParam("packName", "" + Config.appPackage)
                .setHttpCache(false);
        request.request(new ACallback<SimpleHttpResponse<AdTitleBean>>() {
            @Override
            public void onPreSuccess(SimpleHttpResponse<AdTitleBean> result) {
                //do nothing
            }

            @Override
            public void onSuccess(SimpleHttpResponse<AdTitleBean> result) {
                if (result != null && result.getCode() == 1000) {
                    if (listener != null) {
                        listener.onSuccess(result.getData());
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                //do nothing
            }
        });
    }

    /**
     * Looks up position id and token from the vendor registered for sdkVendor, creates empty
     * extras when none are given, and defaults adType to the request type's value so the lower
     * overload can tag the first ad with it; results and failures pass through to listener
     * unchanged.
     */
    public static void requestBoringAd(AdSdkVendor sdkVendor, final RequestType requestType, BoringRequestExtras extras, final ACallback<AdDataResult<List<AdData>>> listener) {
        String posId = BoAdManager.getAdVendor(sdkVendor).getPositionId(requestType);
        String posToken = BoAdManager.getAdVendor(sdkVendor).getPositionToken(requestType);
        if (extras == null) {
            extras = new BoringRequestExtras();
        }
        if (TextUtils.isEmpty(extras.adType)) {
            extras.adType = requestType.value();
        }
        requestBoringAd(posId, posToken, extras, new SimpleHttpCallback<AdDataResult<List<AdData>>>() {
            @Override
            public void onSuccess(AdDataResult<List<AdData>> result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }
            }
        });
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void requestSplashAd(ACallback<SplashServerResult> callback) {
        // Sends common params plus device identifiers with caching off; lat and lon are always
        // sent as empty strings.
        Application context = BoAdManager.getApplication();
        GetRequest getRequest = HttpRequestManager.GET(Urls.SPLASH_URL.suffix)
                .baseUrl(Urls.SPLASH_URL.baseUrl)
                .addParams(RequestParamsManager.commonParams)
                .addParam("imei", ParamsUtil.getIMEI(context))
                .addParam("mac", AndroidUtil.getMacAddress(context))
                .addParam("dpi", AndroidUtil.screenDpi(context) + "")
                .addParam("carrier", Network.getCarrierCode(context))
                .addParam("conn", "" + Network.getNetworkType(context).value)
                .addParam("lat", "")
                .addParam("lon", "")
                .setHttpCache(false);
        // The callback receives the request's own outcome; this method adds no filtering.
        getRequest.request(callback);
    }

    @Nullable
    public static String secureSession(long timestamp, String requestId, String imei) {
        // Concatenates timestamp, request id, publish id, the literal android, package and imei in
        // that order, lower-cases that text before hashing, then lower-cases the digest; a null or
        // empty digest becomes an empty string, so the result is never null.
        String session = MD5.getMessageDigest((timestamp + requestId + Config.publishId +
                "android" + Config.appPackage + imei)
                .toLowerCase().getBytes());
        if (!TextUtils.isEmpty(session)) {
            session = session.toLowerCase();
        } else {
            session = "";
        }
        return session;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void requestBoringAd(@NonNull String posId, @NonNull String posToken, BoringRequestExtras extras, final SimpleHttpCallback<AdDataResult<List<AdData>>> callback) {
        // Debug extras may switch to the test URL and replace id and token, but only when both
        // override strings are non-empty.
        Urls.UrlPair realUrl = Urls.BORING_AD_REQUEST_URL;
        if (null != extras && extras.debugExtras != null) {
            DebugExtras debugExtras = extras.debugExtras;
            if (debugExtras.isDebugUrl) {
                realUrl = Urls.BORING_AD_REQUEST_URL_TEST;
            }
            if (!TextUtils.isEmpty(debugExtras.posId) && !TextUtils.isEmpty(debugExtras.posToken)) {
                posId = debugExtras.posId;
                posToken = debugExtras.posToken;
            }
        }
        // If the final id or token is still empty the callback fails with -1 right away and
        // nothing is sent.
        if (TextUtils.isEmpty(posId) || TextUtils.isEmpty(posToken)) {
            callback.onFail(-1, "position id [" + posId + "] token [" + posToken + "]");
            return;
        }
        Application context = BoAdManager.getApplication();
        // Missing extras or empty coordinates are sent as empty strings rather than omitted.
        String longitude = (null == extras || TextUtils.isEmpty(extras.longitude))? "" : extras.longitude;
        String latitude = (null == extras || TextUtils.isEmpty(extras.latitude))? "" : extras.latitude;
        long ts = System.currentTimeMillis();
        // The request id is the position id followed by the millisecond timestamp, e.g. id p1 at
        // 1000 gives p11000; auth is the upper-case MD5 of that id with the token appended.
        String reqId = posId + ts;
        String auth = MD5.getMessageDigest((reqId + posToken).getBytes()).toUpperCase();
        JsonObject json = new JsonObject();
        json.addProperty("packName", Config.appPackage);
        json.addProperty("appName", RequestParams.getAppName());
        json.addProperty("verCode", Config.appVersion);
        json.addProperty("os", "android");
        json.addProperty("osVersion", RequestParams.getOsVersion());
        json.addProperty("carrier", RequestParams.getCarrier());
        json.addProperty("conn", RequestParams.getNetworkType());
        json.addProperty("deviceVendor", RequestParams.getBrand());
        json.addProperty("deviceVersion", RequestParams.getModel());
        json.addProperty("imei", RequestParams.getImei());
        json.addProperty("androidId", RequestParams.getAndroidId());
        json.addProperty("mac", RequestParams.getMacAddress());
        json.addProperty("sdkVersion", "3.3.5");
        json.addProperty("screenWidth", RequestParams.getScreenWidth());
        json.addProperty("screenHeight", RequestParams.getScreenHeight());
        json.addProperty("lat", latitude);
        json.addProperty("lon", longitude);
        json.addProperty("dpi", RequestParams.getDpi());
        json.addProperty("ua", RequestParams.getUserAgent());
        json.addProperty("auth", auth);
        json.addProperty("requestId", reqId);
        json.addProperty("limit", "1");
        json.addProperty("rt", "c");
        // Density is the display density factor as a string, read on every request rather than
        // cached.
        json.addProperty("density", String.valueOf(context.getResources().getDisplayMetrics().density));
        json.addProperty("imsi", RequestParams.getImsi());
        json.addProperty("channelId", Config.publishId);
        json.addProperty("oaid", RequestParams.getOaid());
        json.addProperty("apiLevel", RequestParams.getApiLevel());
        json.addProperty("apiVersion", RequestParams.getApiVersion());
        // connType and udif come from helpers outside RequestParams and are read fresh on each
        // request.
        json.addProperty("connType", DeviceDetector.getConnectionType(BoAdManager.getApplication()));
        json.addProperty("udif", ParamsUtil.getSavedUDIF(BoAdManager.getApplication()));
        json.addProperty("dpi", RequestParams.getDpi());
        json.addProperty("mcc", "460");
        json.addProperty("bssid", RequestParams.getBssid());
        json.addProperty("resolution", RequestParams.getResolution());
        // Storage flag is a when the write-external-storage permission is granted and f otherwise,
        // including when the permission check throws.
        String storageEnable = "f";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                storageEnable = "a";
            }
        } catch (Exception ex) {
            //no op
        }
        json.addProperty("storage", storageEnable);
        if (null != extras) {
            if (!TextUtils.isEmpty(extras.action)) {
                json.addProperty("action", extras.action);
            }
            // popCount is sent under the key pageNo; it and popState are added whenever extras
            // exist, even at their default values.
            json.addProperty("pageNo", extras.popCount);
            json.addProperty("popState", extras.popState);

        }
        // Include and exclude DSP lists come from default shared preferences under includeDsp and
        // excludeDsp and are sent only when the matching debug flag is set and the stored string
        // is non-empty.
        if (null != extras && extras.debugExtras != null) {
            DebugExtras debugExtras = extras.debugExtras;
            if (debugExtras.isIncludeDsp) {
                SharedPreferences globalPairs = PreferenceManager.getDefaultSharedPreferences(BoAdManager.getApplication());
                String dspIds = globalPairs.getString("includeDsp", "");
                if (!TextUtils.isEmpty(dspIds)) {
                    json.addProperty("includeDsp", dspIds);
                }
            }
            if (extras.debugExtras.isExcludeDsp) {
                SharedPreferences globalPairs = PreferenceManager.getDefaultSharedPreferences(BoAdManager.getApplication());
                String dspIds = globalPairs.getString("excludeDsp", "");
                if (!TextUtils.isEmpty(dspIds)) {
                    json.addProperty("excludeDsp", dspIds);
                }
            }
        }
        // Only when the publish id equals -1 are ts and the secureSession hash added, built from
        // the same timestamp and request id used for auth.
        if ("-1".equals(Config.publishId)) {
            json.addProperty("ts", String.valueOf(ts));
            json.addProperty("ss", secureSession(ts, reqId, RequestParams.getImei()));
        }
        ACallback<AdDataResult<List<AdData>>> aCallback = new ACallback<AdDataResult<List<AdData>>>() {
            @Override
            public void onPreSuccess(AdDataResult<List<AdData>> result) {
                //do nothing
            }

            @Override
            public void onSuccess(AdDataResult<List<AdData>> result) {
                if (null != result) {
                    // A result counts as filled only when its data list is non-empty; the first ad
                    // is then tagged with extras.adType, an empty or null list is reported as
                    // failure -1 empty data, and a null result goes to onFail with 999.
                    boolean reportFilledResult = result.getData() != null && result.getData().size() > 0;
                    if (reportFilledResult && null != extras && result.getData().size() > 0) {
                        result.getData().get(0).adPositionType = extras.adType;
                    }
                    if (callback != null) {
                        if (reportFilledResult) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(-1, "empty data");
                        }
                    }
                } else {
                    onFail(999, "no response");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        };
        // The JSON body is POSTed as a string to the chosen URL pair's base and suffix.
        HttpRequestManager.POST(realUrl.suffix, false)
                .baseUrl(realUrl.baseUrl)
                .setString(json.toString(), MediaTypes.APPLICATION_JSON_TYPE)
                .request(aCallback);
    }

}

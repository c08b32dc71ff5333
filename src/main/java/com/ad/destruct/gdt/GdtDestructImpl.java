/*
 * Turns a GDT ad object into a string property map by reading nested fields reflectively. destruct
 * picks a locator by ad type; each locator finds an info object and passes it to inflateExt, which
 * reaches inflateNameValuePairs and inflateAppInfo for image, video, title, app name, package and
 * download URL. When the first candidate yields no "ext" entry, a second candidate object is
 * tried. The id of 1 is the slot that DestructManager.gdtDestruct looks up.
 */
package com.ad.destruct.gdt;

import android.support.annotation.Nullable;
import android.util.Log;

import com.ad.destruct.Destruct;
import com.ad.destruct.DestructManager;
import com.ad.destruct.DestructPrinter;
import com.ad.destruct.DestructUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtDestructImpl implements Destruct {

    @Override
    @Nullable
    public Map<String, String> destruct(Object adObj) {
        // An object of an unlisted type still produces an empty map, which is printed and
        // returned.
        HashMap<String, String> propertyMap = new HashMap<>();
        if (adObj instanceof NativeUnifiedADData) {
            inflateNativeUnified(propertyMap, (NativeUnifiedADData) adObj);
        } else if (adObj instanceof NativeExpressADView) {
            inflateNativeExpress(propertyMap, (NativeExpressADView) adObj);
        } else if (adObj instanceof RewardVideoAD) {
            inflateRewardVideo(propertyMap, (RewardVideoAD) adObj);
        } else if (adObj instanceof SplashAD) {
            inflateSplash(propertyMap, (SplashAD) adObj);
        } else if (adObj instanceof UnifiedInterstitialAD) {
            inflateInterstitial(propertyMap, (UnifiedInterstitialAD) adObj);
        }
        DestructPrinter.print("gdt", propertyMap);
        return propertyMap;
    }

    public final void inflateNativeUnified(HashMap<String, String> propertyMap, NativeUnifiedADData adObj) {
        Object baseAdInfo = DestructUtils.getDefinedField(adObj, "a", "c");
        if (baseAdInfo != null) {
            Object downloadApp = DestructUtils.getDefinedField(baseAdInfo, "F");
            // inflateExt returns false only when no "ext" entry was found, so the second object is
            // read only in that case.
            if (!inflateExt(propertyMap, downloadApp)) {
                Object advertisement = DestructUtils.getDefinedField(baseAdInfo, "R");
                inflateExt(propertyMap, advertisement);
            }
        }
    }

    /**
     * get ExpressADView img,video info
     *
     * @param propertyMap
     * @param adObj
     */
    public final void inflateNativeExpress(HashMap<String, String> propertyMap, NativeExpressADView adObj) {
        // The "ad_info" value is a JSON string. Parsing it to Object.class gives Gson's map and
        // list types, which getFieldByPath then reads by key.
        Object extra = DestructUtils.getDefinedField(adObj, "f", "a", "a");
        if (extra instanceof HashMap) {
            Object adInfo = ((HashMap) extra).get("ad_info");
            if (adInfo instanceof String) {
                Object nameValuePairs = DestructUtils.sGson.fromJson((String) adInfo, Object.class);
                inflateNameValuePairs(propertyMap, nameValuePairs);
            }
        }
        // Runs after the JSON step and fills title and app name from the bound AdData only if no
        // title was found there.
        inflateAdData(propertyMap, adObj.getBoundData());
    }

    public final void inflateRewardVideo(HashMap<String, String> propertyMap, RewardVideoAD adObj) {
        Object data = DestructUtils.getDefinedField(adObj, "c", "a");
        if (data != null) {
            Object downloadApp = DestructUtils.getDefinedField(data, "g");
            if (!inflateExt(propertyMap, downloadApp)) {
                Object advertisement = DestructUtils.getDefinedField(data, "R", "M");
                inflateExt(propertyMap, advertisement);
            }
        }
    }

    public final void inflateSplash(HashMap<String, String> propertyMap, SplashAD adObj) {
        Object baseAdInfo = DestructUtils.getDefinedField(adObj, "a", "a", "g");
        if (baseAdInfo != null) {
            Object downloadApp = DestructUtils.getDefinedField(baseAdInfo, "F");
            if (!inflateExt(propertyMap, downloadApp)) {
                Object advertisement = DestructUtils.getDefinedField(baseAdInfo, "G");
                inflateExt(propertyMap, advertisement);
            }
        }
    }

    public final void inflateInterstitial(HashMap<String, String> propertyMap, UnifiedInterstitialAD adObj) {
        // Only one path is tried here, so there is no fallback, and the boolean result is not
        // used.
        Object ext = DestructUtils.getDefinedField(adObj, "a", "a", "b", "c", "d", "a", "p");
        inflateExt(propertyMap, ext);
    }

    public boolean inflateExt(HashMap<String, String> propertyMap, Object ext) {
        if(ext != null) {
            // If the object keeps its entries in a nameValuePairs field, as Android's JSONObject
            // does, that inner map is read; otherwise the object itself is read by key or by
            // field.
            Object nameValuePairs = DestructUtils.getDefinedField(ext, "nameValuePairs");
            if (nameValuePairs != null) {
                return inflateNameValuePairs(propertyMap, nameValuePairs);
            } else {
                return inflateNameValuePairs(propertyMap, ext);
            }
        }
        return false;
    }

    public boolean inflateNameValuePairs(HashMap<String, String> propertyMap, Object downloadInfo) {
        if (downloadInfo != null) {
            DestructUtils.inflateKeyWithValue(propertyMap, "key_img_url", DestructUtils.getDefinedField(downloadInfo, "img"));
            DestructUtils.inflateKeyWithValue(propertyMap, "key_video_url", DestructUtils.getDefinedField(downloadInfo, "video"));
            DestructUtils.inflateKeyWithValue(propertyMap, "key_title", DestructUtils.getDefinedField(downloadInfo, "desc"));
            // Image fallbacks in order: "img", then "img2", then the first element of "img_list"
            // if it is a String.
            if (propertyMap.get("key_img_url") == null) {
                DestructUtils.inflateKeyWithValue(propertyMap, "key_img_url", DestructUtils.getDefinedField(downloadInfo, "img2"));
            }
            if(propertyMap.get("key_img_url") == null){
                Object imgList = DestructUtils.getDefinedField(downloadInfo, "img_list");
                if(imgList instanceof List){
                    List<Object> list = (List<Object>)imgList;
                    if(list.size() > 0){
                        Object img = list.get(0);
                        if(img instanceof String){
                            propertyMap.put("key_img_url",(String)img);
                        }
                    }
                }
            }
            // download info
            Object downloadAppInfo = DestructUtils.getDefinedField(downloadInfo, "ext");
            // Returns true whenever "ext" exists, even if no keys were filled. So the caller falls
            // back only when "ext" is absent.
            if (downloadAppInfo != null) {
                Object appInfo = DestructUtils.getDefinedField(downloadAppInfo, "nameValuePairs");
                if(appInfo != null){
                    inflateAppInfo(propertyMap, appInfo);
                } else {
                    inflateAppInfo(propertyMap, downloadAppInfo);
                }
                // app info
                if (propertyMap.get("key_app_name") == null) {
                    DestructUtils.inflateKeyWithValue(propertyMap, "key_app_name", DestructUtils.getDefinedField(downloadInfo, "txt"));
                }
                return true;
            }
        }
        return false;
    }

    public final void inflateAppInfo(HashMap<String, String> propertyMap, Object ext) {
        DestructUtils.inflateKeyWithValue(propertyMap, "key_app_name", DestructUtils.getDefinedField(ext, "appname"));
        DestructUtils.inflateKeyWithValue(propertyMap, "key_package", DestructUtils.getDefinedField(ext, "packagename"));
        if (propertyMap.get("key_package") == null) {
            DestructUtils.inflateKeyWithValue(propertyMap, "key_package", DestructUtils.getDefinedField(ext, "pkg_name"));
        }
        DestructUtils.inflateKeyWithValue(propertyMap, "key_url", DestructUtils.getDefinedField(ext, "pkgurl"));
        // Each call sets key_is_download, to "true" only when a pkgurl was stored.
        propertyMap.put("key_is_download", propertyMap.get("key_url") != null ? String.valueOf(true) : String.valueOf(false));
    }

    public final void inflateAdData(HashMap<String, String> propertyMap, AdData adData) {
        // Skipped once a title exists, so values from the JSON take precedence over the AdData
        // getters.
        if (propertyMap.get("key_title") == null && adData != null) {
            propertyMap.put("key_app_name", adData.getTitle());
            propertyMap.put("key_title", adData.getDesc());
        }
    }

    @Override
    public int id() {
        return 1;
    }

    @Override
    public void versionCheck() {
        // A version mismatch is only logged; registration and extraction still go ahead.
        String sdkVersion = "4.132.1002";
        if (!sdkVersion.equalsIgnoreCase(SDKStatus.getIntegrationSDKVersion())) {
            Log.i(DestructManager.TAG, "not support gdt version,support version is " + sdkVersion);
        }
    }
}

/*
 * Reads ad metadata out of Toutiao ad objects by reflection into a string property map. destruct
 * dispatches on the ad type; each builder first records whether the ad's interaction type is a
 * download, then hands the inner object found in a type-specific field to inflateAdFields. That
 * method runs a fixed sequence of fill steps. Most of them use inflateKeyIfAbsent, so the first
 * non-empty value found for a key wins. The id of 0 is the slot DestructManager.ttDestruct looks
 * up.
 */
package com.ad.destruct.tt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ad.destruct.Destruct;
import com.ad.destruct.DestructManager;
import com.ad.destruct.DestructPrinter;
import com.ad.destruct.DestructUtils;
import com.ad.vendor.tt.ToutiaoAdSdkData;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TtDestructImpl implements Destruct {

    @Override
    public int id() {
        return 0;
    }

    @Override
    public void versionCheck() {
        // The SDK version is logged on every check; a mismatch is only logged and doesn't stop
        // registration.
        Log.i(DestructManager.TAG, TTAdSdk.getAdManager().getSDKVersion());
        String sdkVersion = "4.1.0.2";
        if (!sdkVersion.equalsIgnoreCase(TTAdSdk.getAdManager().getSDKVersion())) {
            Log.i(DestructManager.TAG, "not support toutiao version,support version is " + sdkVersion);
        }
    }

    @Override
    @Nullable
    public Map<String, String> destruct(Object adObj) {
        // An unknown type gives an empty map, which is still printed and returned.
        HashMap<String, String> propertyMap;
        if (adObj instanceof TTSplashAd) {
            propertyMap = buildSplashMap((TTSplashAd) adObj);
        } else if (adObj instanceof TTNativeExpressAd) {
            propertyMap = buildNativeExpressMap((TTNativeExpressAd) adObj);
        } else if (adObj instanceof TTRewardVideoAd) {
            propertyMap = buildRewardVideoMap((TTRewardVideoAd) adObj);
        } else if (adObj instanceof TTInteractionAd) {
            propertyMap = buildInteractionMap((TTInteractionAd) adObj);
        } else if (adObj instanceof TTBannerAd) {
            propertyMap = buildBannerMap((TTBannerAd) adObj);
        } else {
            propertyMap = new HashMap<>();
        }
        DestructPrinter.print("toutiao", propertyMap);
        return propertyMap;
    }

    public final HashMap<String, String> buildBannerMap(TTBannerAd adObj) {
        HashMap<String, String> propertyMap = new HashMap<>();
        // key_is_download must be set before inflateAdFields, because inflateDownloadData reads
        // it. If the field lookup below gives null, every later lookup also gives null and only
        // this key remains.
        propertyMap.put("key_is_download", String.valueOf(adObj.getInteractionType() == ToutiaoAdSdkData.INTERACTION_DOWNLOAD));
        Object originAd = DestructUtils.getDefinedField(adObj, "f");
        inflateAdFields(propertyMap, originAd);
        return propertyMap;
    }

    public final HashMap<String, String> buildRewardVideoMap(TTRewardVideoAd adObj) {
        HashMap<String, String> propertyMap = new HashMap<>();
        propertyMap.put("key_is_download", String.valueOf(adObj.getInteractionType() == ToutiaoAdSdkData.INTERACTION_DOWNLOAD));
        Object originAd = DestructUtils.getDefinedField(adObj, "b");
        inflateAdFields(propertyMap, originAd);
        return propertyMap;
    }

    public final HashMap<String, String> buildInteractionMap(TTInteractionAd adObj) {
        HashMap<String, String> propertyMap = new HashMap<>();
        propertyMap.put("key_is_download", String.valueOf(adObj.getInteractionType() == ToutiaoAdSdkData.INTERACTION_DOWNLOAD));
        Object originAd = DestructUtils.getDefinedField(adObj, "c");
        inflateAdFields(propertyMap, originAd);
        return propertyMap;
    }

    public final HashMap<String, String> buildNativeExpressMap(TTNativeExpressAd adObj) {
        HashMap<String, String> propertyMap = new HashMap<>();
        propertyMap.put("key_is_download", String.valueOf(adObj.getInteractionType() == ToutiaoAdSdkData.INTERACTION_DOWNLOAD));
        Object originAd = DestructUtils.getDefinedField(adObj, "c");
        inflateAdFields(propertyMap, originAd);
        return propertyMap;
    }

    public final HashMap<String, String> buildSplashMap(TTSplashAd adObj) {
        HashMap<String, String> propertyMap = new HashMap<>();
        propertyMap.put("key_is_download", String.valueOf(adObj.getInteractionType() == ToutiaoAdSdkData.INTERACTION_DOWNLOAD));
        Object originAd = DestructUtils.getDefinedField(adObj, "e");
        inflateAdFields(propertyMap, originAd);
        return propertyMap;
    }

    /**
     * Order sets priority. Price comes first. Then the two download objects fill app name, package
     * and URL. Then the JSON download data fills gaps. Then the "n" and "u" fields and the title
     * are filled only if still empty. The image and video steps at the end overwrite rather than
     * fill gaps.
     */
    public final void inflateAdFields(HashMap<String, String> propertyMap, @NonNull Object originAd) {
        inflatePrice(propertyMap, originAd);
        inflateDownloadFields(propertyMap, originAd, "q", "b", "c", "a");
        inflateDownloadFields(propertyMap, originAd, "aj", "f", "e", "");
        inflateDownloadData(propertyMap, originAd, "ak");
        inflateAppNameField(propertyMap, originAd, "n");
        inflateAppNameField(propertyMap, originAd, "u");
        inflateKeyIfAbsent(propertyMap, "key_title", originAd, "m");
        inflateImageFromList(propertyMap, originAd, "i");
        inflateVideoAndImage(propertyMap, originAd);
        // When the app name equals this fixed literal, the title is used as the app name instead.
        // If there is no title, the key is set to null.
        if ("搜索广告".equals(propertyMap.get("key_app_name"))) {
            propertyMap.put("key_app_name", propertyMap.get("key_title"));
        }
    }

    public final void inflateVideoAndImage(HashMap<String, String> propertyMap, @NonNull Object originAd) {
        // inflateKeyWithValue overwrites, so a non-empty image here replaces the one taken from
        // the image list.
        Object probeInfo = DestructUtils.getDefinedField(originAd, "y");
        if (probeInfo != null) {
            DestructUtils.inflateKeyWithValue(propertyMap, "key_video_url", DestructUtils.getDefinedField(probeInfo, "g"));
            DestructUtils.inflateKeyWithValue(propertyMap, "key_img_url", DestructUtils.getDefinedField(probeInfo, "f"));
        }
    }

    public final void inflatePrice(HashMap<String, String> propertyMap, Object originAd) {
        Object extra = DestructUtils.getDefinedField(originAd, "D");
        if (extra != null) {
            Object price = DestructUtils.getDefinedField(extra, "price");
            // Only a positive Integer or a non-empty String is stored. For example, Integer 150
            // becomes "150", while 0, a negative value or a Long is ignored.
            if ((price instanceof Integer && (int) price > 0) || (price instanceof String && !TextUtils.isEmpty((String) price))) {
                propertyMap.put("key_ecpm", String.valueOf(price));
            }
        }
    }

    public final void inflateDownloadFields(HashMap<String, String> propertyMap, @NonNull Object originAd, String downloadAdFieldName,
                                       String appNameFieldName, String packageFieldName, String downloadUrlFieldName) {
        // If the download object is missing, nothing is filled; otherwise each of the three keys
        // is filled only if it is still empty.
        Object downloadAd = DestructUtils.getDefinedField(originAd, downloadAdFieldName);
        if (null != downloadAd) {
            inflateKeyIfAbsent(propertyMap, "key_app_name", downloadAd, appNameFieldName);
            inflateKeyIfAbsent(propertyMap, "key_package", downloadAd, packageFieldName);
            inflateKeyIfAbsent(propertyMap, "key_url", downloadAd, downloadUrlFieldName);
        }
    }

    public final void inflateImageFromList(HashMap<String, String> propertyMap, @NonNull Object originAd, String listFieldName) {
        Object imgList = DestructUtils.getDefinedField(originAd, listFieldName);
        if (imgList instanceof List) {
            List<Object> list = (List<Object>) imgList;
            // Only the first element is read; an empty list or a null first element leaves the
            // image unset.
            if (list.size() > 0) {
                Object imageObj = list.get(0);
                if (imageObj != null) {
                    DestructUtils.inflateKeyWithValue(propertyMap, "key_img_url", DestructUtils.getDefinedField(imageObj, "a"));
                }
            }
        }
    }

    public final void inflateAppNameField(HashMap<String, String> propertyMap, @NonNull Object originAd, String fieldName) {
        inflateKeyIfAbsent(propertyMap, "key_app_name", originAd, fieldName);
    }

    public final boolean needsValue(HashMap<String, String> propertyMap, String key) {
        // Returns true when the key is non-empty and its current value is missing or an empty
        // string.
        if (TextUtils.isEmpty(key) || !TextUtils.isEmpty(propertyMap.get(key))) {
            return false;
        }
        return true;
    }

    public final void inflateKeyIfAbsent(HashMap<String, String> propertyMap, String key, @NonNull Object originAd, String fieldName) {
        if (needsValue(propertyMap, key)) {
            DestructUtils.inflateKeyWithValue(propertyMap, key, DestructUtils.getDefinedField(originAd, fieldName));
        }
    }

    public final void inflateDownloadData(HashMap<String, String> propertyMap, @NonNull Object originAd, String downloadDataFieldName) {
        // Runs only for download ads and only while app name or package is still missing. Both
        // values from the parsed JSON are written with overwrite, so an app name already present
        // is replaced when the JSON has one. Malformed JSON is ignored.
        if (Boolean.TRUE.toString().equals(propertyMap.get("key_is_download"))) {
            if (needsValue(propertyMap, "key_app_name") || needsValue(propertyMap, "key_package")) {
                Object downloadDataObj = DestructUtils.getDefinedField(originAd, downloadDataFieldName);
                if (downloadDataObj instanceof String) {
                    String downloadData = (String) downloadDataObj;
                    try {
                        TtDownloadData ttDownloadData = DestructUtils.sGson.fromJson(downloadData, TtDownloadData.class);
                        if (ttDownloadData != null) {
                            DestructUtils.inflateKeyWithValue(propertyMap, "key_app_name", ttDownloadData.app_name);
                            DestructUtils.inflateKeyWithValue(propertyMap, "key_package", ttDownloadData.package_name);
                        }
                    } catch (JsonSyntaxException ignore) {
                    }
                }
            }
        }
    }

}

/*
 * Turns an ad object from a vendor SDK into an AdSdkInfo. Each vendor method passes a fixed
 * integer code and the object to DestructManager.destruct, and decorateMap copies the resulting
 * string map into a new AdSdkInfo and its attached AdSdkCreativeInfo.
 */
package com.ad.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ad.destruct.DestructManager;
import com.ad.model.bean.ad.AdSdkCreativeInfo;
import com.ad.model.bean.ad.AdSdkInfo;

import java.util.Map;

public class DestructDecorateUtils {

    /**
     * Calling this always throws, so the class is used only through its static methods.
     */
    public DestructDecorateUtils() {
        throw new AssertionError("This class can not be instantiated!");
    }

    @NonNull
    public static AdSdkInfo gdtDestruct(@NonNull Object dataObject) {
        return decorateMap(DestructManager.destruct(1, dataObject));
    }

    @NonNull
    public static AdSdkInfo ttDestruct(@NonNull Object dataObject) {
        return decorateMap(DestructManager.destruct(0, dataObject));
    }

    @NonNull
    public static AdSdkInfo ksDestruct(@NonNull Object dataObject) {
        return decorateMap(DestructManager.destruct(2, dataObject));
    }

    @NonNull
    public static AdSdkInfo decorateMap(@Nullable Map<String, String> adInfoMap) {
        AdSdkInfo adSdkInfo = new AdSdkInfo();
        
        AdSdkCreativeInfo creativeInfo = new AdSdkCreativeInfo();
        // The creative info is attached before the null check, so even a null map yields an info
        // with an empty creative object rather than none.
        adSdkInfo.setCreativeInfo(creativeInfo);

        if (adInfoMap != null) {
            adSdkInfo.setTitle(adInfoMap.get("key_app_name"));
            adSdkInfo.setUrl(adInfoMap.get("key_url"));
            adSdkInfo.setPkg(adInfoMap.get("key_package"));
            creativeInfo.setTitle(adInfoMap.get("key_title"));
            creativeInfo.setImgUrl(adInfoMap.get("key_img_url"));
            creativeInfo.setVideoUrl(adInfoMap.get("key_video_url"));
        }

        return adSdkInfo;
    }
}

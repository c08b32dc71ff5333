package com.ad.destruct;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Destruct manager
 * Destruct factory
 */
public class DestructManager {

    public static final String TAG = "SDKADLoader_Destruct";

    /**
     * Holder creates the registry on first use. It maps a vendor id to one Destruct, and a later
     * put with the same id replaces the earlier one.
     */
    private static class Holder {
        public static final SparseArray<Destruct> destructs = new SparseArray<>();
    }

    public DestructManager() {
        throw new AssertionError("This class can not be instantiated!");
    }

    /**
     * Destruct by sdk vendor id.
     *
     * @param sdkVendorInt {@link SdkVendorInt} id
     * @param adObj        ad object
     * @return ad propertyMap if exist or an empty map
     */
    @Nullable
    public static Map<String, String> destruct(@SdkVendorInt int sdkVendorInt, Object adObj) {
        // An unregistered id falls through to a fresh empty HashMap. A caller can get null here
        // only if a registered Destruct returns it.
        Destruct destruct = Holder.destructs.get(sdkVendorInt);
        if (destruct != null) {
            return destruct.destruct(adObj);
        }
        return new HashMap<>();
    }

    public static void init(@NonNull List<Destruct> destructList) {
        if (destructList.size() > 0) {
            for (Destruct destruct : destructList) {
                // The entry is stored before versionCheck runs. A check that throws leaves this
                // entry registered but stops the rest of the list.
                Holder.destructs.put(destruct.id(), destruct);
                destruct.versionCheck();
            }
        }
    }

    /**
     * Registers the Destruct of a sdk vendor.
     *
     * @param destruct sdk Destruct
     */
    public static void register(@Nullable Destruct destruct) {
        if (null != destruct) {
            // Here the check runs first, so a check that throws leaves nothing registered.
            destruct.versionCheck();
            Holder.destructs.put(destruct.id(), destruct);
        }
    }

    /**
     * @param ttObject TTSplashAd || TTNativeExpressAd || TTRewardVideoAd || TTInteractionAd || TTBannerAd
     */
    @Nullable
    public static Map<String, String> ttDestruct(@NonNull Object ttObject) {
        // These fixed ids must match the id() of the registered Destruct: 0 is TtDestructImpl and
        // 1 is GdtDestructImpl.
        return destruct(0, ttObject);
    }

    @Nullable
    public static Map<String, String> gdtDestruct(@NonNull Object gdtAdObject) {
        return destruct(1, gdtAdObject);
    }

    @Nullable
    public static Map<String, String> ksDestruct(@NonNull Object ksAdObject) {
        return destruct(2, ksAdObject);
    }

    @Nullable
    public static Map<String, String> bdDestruct(@NonNull Object bdObject) {
        return destruct(3, bdObject);
    }

}

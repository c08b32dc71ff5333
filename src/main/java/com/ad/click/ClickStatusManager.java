/*
 * Keeps one ClickStatusManagerImpl per click-type string in a static map, creating each one lazily
 * on first use, and forwards the save calls to it. ClickStatusRequest reads the same instances to
 * fill its title placeholders.
 */
package com.ad.click;

import android.support.annotation.NonNull;

import com.ad.bean.StatusBody;
import com.ad.model.bean.ad.AdSdkInfo;

import java.util.HashMap;

public class ClickStatusManager {

    public static final HashMap<String, ClickStatusManagerImpl> managers = new HashMap<>();

    @NonNull
    public static ClickStatusManagerImpl getOrCreateManager(String type) {
        // HashMap accepts a null key, so a null type gets its own shared manager like any other
        // type.
        ClickStatusManagerImpl manager = managers.get(type);

        if (manager == null) {
            manager = new ClickStatusManagerImpl();
            managers.put(type, manager);
        }

        return manager;
    }

    public static void savePopAdClickInfo(String type, AdSdkInfo adSdkInfo) {
        getOrCreateManager(type).savePopAdClickInfo(adSdkInfo);
    }

    public static void savePopAdInViewInfo(String type, AdSdkInfo adSdkInfo) {
        getOrCreateManager(type).savePopAdInViewInfo(adSdkInfo);
    }

    /**
     * Called on the main thread by ClickStatusRequest with the StatusBody it obtained, which is an
     * empty StatusBody when the request failed.
     */
    public interface RequestStatusListener {
        void onRequestStatus(StatusBody statusBody);
    }

}

/*
 * Keeps a process-wide static registry of ExtrasBoConfig keyed by id, with lookups by id or by
 * type. When no registered config matches a type, requireNotNull builds one from the position id
 * and token that the BORING_API vendor reports for the request type.
 */
package com.ad.boring;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.ad.BoAdManager;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;

public class ExtrasIdTokenHolder {

    public static final SparseArray<ExtrasBoConfig> configs = new SparseArray<>();

    public static void put(@NonNull ExtrasBoConfig config) {
        // Configs with an id of 0 or less are dropped, so a config built without calling id() is
        // never registered. A later config with the same id replaces the earlier one.
        if (config != null && config.id > 0) {
            configs.put(config.id, config);
        }
    }

    @Nullable
    public static ExtrasBoConfig getWithId(int id) {
        return configs.get(id);
    }

    @Nullable
    public static ExtrasBoConfig getWithType(int type) {
        // Scans keys in ascending order, so when several configs share a type the one with the
        // smallest id wins. Returns null if none match.
        for (int i = 0; i < configs.size(); i++) {
            ExtrasBoConfig config = configs.get(configs.keyAt(i));
            if (config != null && config.type == type) {
                return config;
            }
        }
        return null;
    }

    @Nullable
    public static ExtrasBoConfig requireNotNull(int type, RequestType requestType) {
        ExtrasBoConfig config = ExtrasIdTokenHolder.getWithType(type);
        // The fallback config has type and id 0 and is not registered, so each miss builds a fresh
        // instance.
        if (config == null) {
            String requestId = BoAdManager.getAdVendor(AdSdkVendor.BORING_API).getPositionId(requestType);
            String requestToken = BoAdManager.getAdVendor(AdSdkVendor.BORING_API).getPositionToken(requestType);
            config = new ExtrasBoConfig.Builder().requestId(requestId).requestToken(requestToken).build();
        }
        return config;
    }
}

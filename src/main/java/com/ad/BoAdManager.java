package com.ad;

import android.app.Application;
import android.util.Log;

import com.ad.common.AdSdkVendor;
import com.ad.destruct.DestructManager;
import com.ad.install.ApkInstallReceiver;
import com.ad.stats.AdStatisticsManager;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's entry: it holds the application, the global config and the registered vendors.
 */
public final class BoAdManager {

    public static final String TAG = "BoAdManager";

    public static Application application;
    public static GlobalConfig globalConfig = new GlobalConfig();
    public static final Map<AdSdkVendor, AdVendor> vendors = new EnumMap<>(AdSdkVendor.class);

    public static class GlobalConfig {
        public boolean isDebuggable;
        public boolean isHiddenAd;
    }

    /**
     * Starts the ad statistics and the install receiver, then registers each vendor of the list
     * (null entries are skipped) and runs its init; an SDK vendor's destruct is registered too. A
     * vendor whose init throws stays registered.
     */
    public static void init(Application app, GlobalConfig config, String appType, List<?> vendorList) {
        application = app;
        globalConfig = config;
        AdStatisticsManager.init(app, appType);
        app.registerReceiver(new ApkInstallReceiver(), ApkInstallReceiver.filter());
        for (Object item : vendorList) {
            if (!(item instanceof AdVendor)) {
                continue;
            }
            AdVendor vendor = (AdVendor) item;
            vendors.put(vendor.getVendorId(), vendor);
            try {
                vendor.init(app);
                if (vendor instanceof SdkAdVendor) {
                    DestructManager.register(((SdkAdVendor) vendor).getDestruct());
                }
            } catch (Throwable t) {
                Log.e(TAG, "init of " + vendor.getVendorId() + " failed", t);
            }
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public static AdVendorConfig getAdVendor(AdSdkVendor vendor) {
        return vendors.get(vendor);
    }
}

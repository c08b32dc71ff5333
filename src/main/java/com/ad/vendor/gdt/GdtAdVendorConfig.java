/*
 * Base vendor configuration. init starts TMSDKContext with a server chosen by the debug flag, then
 * starts GDTADManager with the app id, then logs whether the integrated SDK version matches the
 * expected one. App key, position id and position token are final and always null, so subclasses
 * cannot supply them here.
 */
package com.ad.vendor.gdt;

import android.app.Application;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ad.BoAdManager;
import com.ad.SdkAdVendor;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.destruct.Destruct;
import com.ad.destruct.gdt.GdtDestructImpl;
import com.base.clog.Logger;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.tmsdk.AbsTMSConfig;
import com.tmsdk.TMSDKContext;

public abstract class GdtAdVendorConfig implements SdkAdVendor {
    /**
     * Two server host constants. The test host is used when the global config is debuggable.
     */
    public static final String TCP_SERVER = "mazu.3g.qq.com";
    public static final String TCP_SERVER_TEST = "mazutest.3g.qq.com";
    public final Destruct mDestruct;

    public GdtAdVendorConfig() {
        this.mDestruct = new GdtDestructImpl();
    }

    @Override
    public void checkSdkVersion() {

        try{
            // A mismatch only logs an error, and init continues. Any throwable from the version
            // lookup is swallowed, so the check cannot break init.
            if (!"4.132.1002".equals(SDKStatus.getIntegrationSDKVersion())) {
                Log.e(BoAdManager.TAG, "gdt ad init failure version is not wanted, current version is " + SDKStatus.getIntegrationSDKVersion());
            } else {
                Log.i(BoAdManager.TAG, "gdt ad init version check success 4.132.1002");
            }
        }catch (Throwable ignore){

        }

    }

    @Nullable
    @Override
    public Destruct getDestruct() {
        return mDestruct;
    }

    @Override
    public final AdSdkVendor getVendorId() {
        return AdSdkVendor.GDT;
    }

    @Override
    public void init(Application application) {
        final boolean debuggable = BoAdManager.getGlobalConfig().isDebuggable;

        TMSDKContext.setTMSDKLogEnable(debuggable);
        // The result is only logged. GDTADManager is initialized even when this init fails.
        boolean initResult = TMSDKContext.init(application, new AbsTMSConfig() {
            @Override
            public String getServerAddress() {
                return debuggable ? TCP_SERVER_TEST : TCP_SERVER;
            }
        });
        Logger.d(BoAdManager.TAG, "TMSDK init result =" + initResult);

        boolean result = GDTADManager.getInstance().initWith(application, getAppId());
        Logger.d(BoAdManager.TAG, "GDTADManager init result =" + result);

        checkSdkVersion();
    }

    @Override
    public final String getAppKey() {
        return null;
    }

    @Override
    public final String getPositionId(RequestType type) {
        // Always null, for every request type.
        return null;
    }

    @Override
    public final String getPositionToken(RequestType type) {
        return null;
    }

}

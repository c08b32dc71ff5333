/*
 * Describes the KUAISHOU ad SDK as a vendor: it reports the KUAISHOU vendor id, leaves init and
 * the version check empty, has no destruct helper, and returns null for app key, position id and
 * position token. Being abstract, it leaves any other SdkAdVendor members to subclasses.
 */
package com.ad.vendor.ks;

import android.app.Application;
import android.support.annotation.Nullable;

import com.ad.SdkAdVendor;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.destruct.Destruct;

public abstract class KuaiShouVendor implements SdkAdVendor {

    @Override
    public final AdSdkVendor getVendorId() {
        return AdSdkVendor.KUAISHOU;
    }

    @Override
    public void init(Application app) {
    }

    @Override
    public void checkSdkVersion() {

    }

    @Override
    @Nullable
    public Destruct getDestruct() {
        return null;
    }

    /**
     * Final, so subclasses cannot supply a key. Every caller gets null here, and also from the two
     * position methods below, whatever the request type.
     */
    @Override
    public final String getAppKey() {
        return null;
    }

    @Override
    public final String getPositionId(RequestType requestType) {
        return null;
    }

    @Override
    public final String getPositionToken(RequestType requestType) {
        return null;
    }
}

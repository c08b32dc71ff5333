/*
 * Base for ad vendors whose position ids and tokens live in two maps keyed by request type.
 * Subclasses fill them by overriding initIdMap and initTokenMap or by calling initIdAndTokenPairs,
 * and the getters read them back.
 */
package com.ad.boring;

import android.app.Application;
import android.support.v4.util.ArrayMap;

import com.ad.AdVendor;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;

public abstract class BoringAdVendor implements AdVendor {

    public final ArrayMap<RequestType, String> mIdMap = new ArrayMap<>(15);
    public final ArrayMap<RequestType, String> mTokenMap = new ArrayMap<>(15);

    {
        // Runs during construction, before any subclass field initializer or constructor body, so
        // overrides of initIdMap and initTokenMap cannot rely on the subclass's own fields yet.
        initIdsAndTokens();
    }

    @Override
    public void init(Application application) {

    }

    @Override
    public String getAppId() {
        throw new IllegalStateException("this method must be implemented");
    }

    @Override
    public String getPositionId(RequestType type) {
        // Returns null for a type that was never registered.
        return mIdMap.get(type);
    }

    @Override
    public String getPositionToken(RequestType type) {
        return mTokenMap.get(type);
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public AdSdkVendor getVendorId() {
        return AdSdkVendor.BORING_API;
    }

    public void initIdMap(){
    // 不同的广告类型 业务方申请的广告位id是不同的，所以需要在这个函数里面定义好广告位id。
    }

    public void initTokenMap() {
        //不同的广告类型 渠道方申请的广告位token是不同的，所以需要在这个函数里面定义好广告位token。
    }

    public void initIdsAndTokens() {
        initIdMap();
        initTokenMap();
    }

    public void initIdAndTokenPairs(RequestType type, String id, String token) {
        mIdMap.put(type, id);
        mTokenMap.put(type, token);
    }
}

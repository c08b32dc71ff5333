/*
 * Sets up the application's shared configuration. When the base context is attached, it copies the
 * app scheme, the two analytics keys and the splash drawable into static Constant fields.
 * initAppInfo fills the simple name, package, version and channel into both Config and Constant.
 * getAdVendorConfigList builds one entry per ad vendor, and only the Boring entry also takes the
 * id and token maps built by the two helper methods. All results land in static fields or returned
 * lists, so these methods must run before anything that reads those fields can rely on them.
 */
package com.ralrobex.huancunmiaoqing;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.ArrayMap;
import android.util.Log;

import com.base.config.multiapps.Config;
import com.base.config.multiapps.MultiConfigManager;
import com.ralrobex.cleanmodule.App;
import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.ads.AdInvoker;

import java.util.ArrayList;
import java.util.List;

/**
 * APP 配置
 */

public class CustomApp extends App {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Every value here except the splash drawable is read from
        // MultiConfigManager.multiAppsConfig, which therefore has to be ready once the super call
        // above returns.
        Constant.appType = MultiConfigManager.multiAppsConfig.getAppScheme();
        Constant.umengKey = MultiConfigManager.multiAppsConfig.getUmengAppKey();
        Constant.talkingDataKey = MultiConfigManager.multiAppsConfig.getTalkingDataAppId();
        Constant.splashResId = R.drawable.icon_splash_default;
    }

    @Override
    public void initAppInfo() {
        Config.appSimpleName = MultiConfigManager.multiAppsConfig.getSimpleAppName();
        Log.i("appSimpleName==", MultiConfigManager.multiAppsConfig.getSimpleAppName());
        // The chained assignment stores one value in both Config and Constant. The version and
        // channel lines below work the same way, so the two classes never disagree on these
        // values.
        Config.appPackage = Constant.pkg = MultiConfigManager.multiAppsConfig.getPackageName();
        Log.i("appPackage-", "packName==" + MultiConfigManager.multiAppsConfig.getPackageName());
        Config.appVersion = Constant.version = "3.7.5";
        Log.i("appVersion", "3.7.5");
        Config.publishId = Constant.channel = "-1";
    }

    /**
     * API 19 is required because android.util.ArrayMap, used by both map builders, was added at
     * that level.
     */
    @RequiresApi(api = 19)
    @Override
    public List getAdVendorConfigList() {
        List vendorConfigList = new ArrayList();
        // The Boring vendor is the only entry given more than an app id. It also gets the id map
        // and the token map.
        vendorConfigList.add(AdInvoker.setBoringMap("YOUR_BORING_APP_ID", getIdMap(), getTokenMap()));
        vendorConfigList.add(AdInvoker.setGdtAppId("YOUR_GDT_APP_ID"));
        vendorConfigList.add(AdInvoker.setKsAppId("YOUR_KS_APP_ID"));
        vendorConfigList.add(AdInvoker.setTtAppId("YOUR_TT_APP_ID"));
        return vendorConfigList;
    }

    @RequiresApi(api = 19)
    public ArrayMap<String, String> getIdMap() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Keys use four end_with_NN suffixes, and getTokenMap uses the same four suffixes prefixed
        // with token_.
        arrayMap.put("end_with_01", "YOUR_AD_ID_01");
        arrayMap.put("end_with_03", "YOUR_AD_ID_03");
        arrayMap.put("end_with_05", "YOUR_AD_ID_05");
        arrayMap.put("end_with_17", "YOUR_AD_ID_17");
        return arrayMap;
    }

    @RequiresApi(api = 19)
    public ArrayMap<String, String> getTokenMap() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token_end_with_01", "YOUR_AD_TOKEN_01");
        arrayMap.put("token_end_with_03", "YOUR_AD_TOKEN_03");
        arrayMap.put("token_end_with_05", "YOUR_AD_TOKEN_05");
        arrayMap.put("token_end_with_17", "YOUR_AD_TOKEN_17");
        return arrayMap;
    }

}

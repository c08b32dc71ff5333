/*
 * Abstract application base that starts shared services in a fixed order. attachBaseContext
 * installs MultiDex and the router. onCreate then publishes the static instance, lets the subclass
 * fill its app info, unpacks assets and sets up notifications, networking, statistics and ad
 * vendors. Networking happens in two stages: initNetWork hands ArchSourceManager a callback, and
 * that callback runs initHttp. initHttp merges the request parameters, configures the HTTP client
 * and adds a host-replacing interceptor. Subclasses supply initAppInfo and may override
 * getAdVendorConfigList and getReplaceHostMap.
 */
package com.ralrobex.cleanmodule;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.base.arouterconfig.ARouterManager;
import com.base.common.arch.ArchSourceManager;
import com.base.common.arch.RequestParamsManager;
import com.base.common.arch.http.HttpRequestManager;
import com.base.common.arch.loader.ImageLoader;
import com.base.common.tools.SharedPreferenceUtil;
import com.base.config.multiapps.Config;
import com.base.config.multiapps.MultiAppsConfig;
import com.base.config.multiapps.MultiConfigManager;
import com.base.statistic.stats_own.StatisticsManager;
import com.ralrobex.cleanmodule.ads.AdInvoker;
import com.ralrobex.notificationmodule.notifyclean.NotifyManager;
import com.common.unzip.AssetsZipManager;
import com.misarex.replacehost.ReplaceUrlInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class App extends MultiDexApplication {


    public static final String TAG = "App";
    public static App instance;
    public static HashMap<String, String> map;

    public static App getInstance() {
        return instance;
    }

    /**
     * Returns false at once when Config.publishId equals "1201", ignoring case, without touching
     * preferences. Otherwise it reads the "noProxy" preference, which defaults to true when it was
     * never stored.
     */
    public static boolean noProxy(Context context) {
        if ("1201".equalsIgnoreCase(Config.publishId)) {
            return false;
        }
        boolean noProxy = SharedPreferenceUtil.getBoolean(context, "noProxy", true);
        Log.d(TAG,"noProxy:"+noProxy);
        return noProxy;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded by everything that runs afterwards, including the router setup below.
        MultiDex.install(base);
        ARouterManager.getInstance().init(this);

    }

    /**
     * 获取主工程配置的adSdk
     */
    public List getAdVendorConfigList() {
        // The default is an empty list; a subclass overrides this to hand its ad vendor configs to
        // AdInvoker at the end of onCreate.
        return new ArrayList();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this application to any code the following
        // initialisers reach, and so that ImageLoader.init receives a non-null instance.
        instance = this;
        // Runs before StatisticsManager.init reads Constant.appType and Constant.channel, so
        // values a subclass writes there are already in place.
        initAppInfo();
        AssetsZipManager.getInstance().unZipAssets(this);
        NotifyManager.init(this);
        initNetWork();
        StatisticsManager.init(this, Constant.appType, Constant.channel);

        AdInvoker.initAdVendorList(this,getAdVendorConfigList());


    }

    public abstract void initAppInfo();

    /**
     * Synchronized and final, so two concurrent callers cannot interleave configurations of the
     * shared HttpRequestManager.
     */
    public final synchronized void initHttp(Application context) {
        Map<String, String> map = new HashMap<>(getBaseParams());
        // Extra parameters are applied after the base ones, so a duplicate key takes the extra
        // value. getExtraParams is final and returns an empty map, so the result holds exactly the
        // three base entries.
        map.putAll(getExtraParams());
        RequestParamsManager.checkInitParams(map);
        HttpRequestManager.init(context, noProxy(context));
        HttpRequestManager.CONFIG().baseUrl("http://192.168.1.105/");;

        List<String> whiteListHost = new ArrayList<>();
        whiteListHost.add("static.cleanapp.example");

        ReplaceUrlInterceptor interceptor = new ReplaceUrlInterceptor();
        interceptor.replaceOldHostMapByMap(getReplaceHostMap()).whiteListHostMap(whiteListHost);
        HttpRequestManager.addInterceptor(interceptor);
    }

    public Map<String, String> getReplaceHostMap() {
        // Falls back to an empty map when no multi-app config has been loaded.
        MultiAppsConfig multiAppsConfig = MultiConfigManager.multiAppsConfig;
        if (multiAppsConfig != null) {
            return multiAppsConfig.getAppReplaceHost();
        }
        return new HashMap<>();
    }

    public final Map<? extends String, ? extends String> getExtraParams() {
        return new HashMap<>();
    }

    public final HashMap<String, String> getBaseParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("publishid", Constant.channel);
        map.put("appVersion", BuildConfig.APP_VERSION);
        // Dereferences MultiConfigManager.multiAppsConfig without a null check, so the config must
        // be loaded before initHttp runs.
        map.put("packName", MultiConfigManager.multiAppsConfig.getPackageName());
        return map;
    }

    public void initNetWork() {
        // HTTP setup is deferred to ArchSourceManager's doInit callback instead of running here.
        ArchSourceManager.init(this, new ArchSourceManager.Callback() {
            @Override
            public void doInit() {
                initHttp(App.this);
            }
        });
        ImageLoader.init(instance);

    }
}

package com.base.config.multiapps;

import java.util.HashMap;
import java.util.Map;

/**
 * One app's settings, as read from multi_apps_config.json.
 */
public class MultiAppsConfig {

    private String packageName;
    private String appScheme;
    private String simpleAppName;
    private String umengAppKey;
    private String talkingDataAppId;
    /**
     * Old host to the host that replaces it on every HTTP request (see ReplaceUrlInterceptor).
     */
    private Map<String, String> appReplaceHost = new HashMap<>();

    public String getPackageName() {
        return packageName;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public String getSimpleAppName() {
        return simpleAppName;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getTalkingDataAppId() {
        return talkingDataAppId;
    }

    public Map<String, String> getAppReplaceHost() {
        return appReplaceHost;
    }
}

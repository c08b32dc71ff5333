/*
 * Turns a route path into an activity class by looking the path up in a fixed table of class names
 * and loading that class by name. The table is filled once when the class is initialised and is
 * only read afterwards. The one-argument lookup is the two-argument one with a null fallback.
 */
package com.base.arouterconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves the app's route paths to activity classes. ARouter fills its own table only from
 * generated route groups, so the paths are listed here. A path with no class gives null.
 */
public class ARouterUtil {

    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        // HashMap.put replaces on a repeated key, so a path listed twice maps to the last class
        // name put for it.
        ROUTES.put("/clean/page/AppListCollectedActivity", "com.ralrobex.notificationmodule.installapplist.AppListCollectedActivity");
        ROUTES.put("/clean/page/NotificationScanActivity", "com.ralrobex.notificationmodule.notifyclean.NotificationScanActivity");
        ROUTES.put("/clean/page/GuideOpenActivity", "com.ralrobex.notificationmodule.notifyclean.GuideOpenActivity");
        ROUTES.put("/clean/page/WebActivity", "com.ralrobex.cleanmodule.view.settings.WebActivity");
        ROUTES.put("/clean/page/PermissionDescription", "com.ralrobex.cleanmodule.PermissionDescription");
        ROUTES.put("/clean/page/WasteScanActivity", "com.ralrobex.cleanmodule.view.WasteScanActivity");
        ROUTES.put("/clean/page/CleaningActivity", "com.ralrobex.cleanmodule.view.CleaningActivity");
        ROUTES.put("/clean/page/AboutUsActivity", "com.ralrobex.cleanmodule.view.settings.AboutUsActivity");
        ROUTES.put("/clean/page/FeedbackActivity", "com.ralrobex.cleanmodule.view.settings.FeedbackActivity");
        ROUTES.put("/clean/page/SettingsActivity", "com.ralrobex.cleanmodule.view.settings.SettingsActivity");
        ROUTES.put("/random/page/ClipListActivity", "com.tordador.collect.ClipListActivity");
        ROUTES.put("/random/page/DeviceInfoActivity", "com.ralrobex.deviceinfo.DeviceInfoActivity");
        ROUTES.put("/random/page/AppInfoActivity", "com.ralrobex.appmanager.AppInfoActivity");
        ROUTES.put("/advertisement/activity/WebAd", "com.obrotix.web.WebAdActivity");
    }

    public static Class<?> getClassByPath(String path) {
        // Both unknown paths and listed classes absent from the app give null here.
        return getClassByPath(path, null);
    }

    /**
     * @return the class routed at path, or fallback when there is none
     */
    public static Class<?> getClassByPath(String path, Class<?> fallback) {
        String className = ROUTES.get(path);
        if (className != null) {
            try {
                // Class.forName also initialises the class; a listed name that is not packaged
                // throws ClassNotFoundException and falls through to the fallback, while an
                // unlisted path such as "/x" skips loading and returns the fallback directly.
                return Class.forName(className);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return fallback;
    }
}

package com.base.arouterconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ARouterUtilTest {

    /** Every route path the code names, with the page it opens. */
    private static final String[][] ROUTES = {
            {"/clean/page/AppListCollectedActivity", "com.ralrobex.notificationmodule.installapplist.AppListCollectedActivity"},
            {"/clean/page/NotificationScanActivity", "com.ralrobex.notificationmodule.notifyclean.NotificationScanActivity"},
            {"/clean/page/GuideOpenActivity", "com.ralrobex.notificationmodule.notifyclean.GuideOpenActivity"},
            {"/clean/page/WebActivity", "com.ralrobex.cleanmodule.view.settings.WebActivity"},
            {"/clean/page/PermissionDescription", "com.ralrobex.cleanmodule.PermissionDescription"},
            {"/clean/page/WasteScanActivity", "com.ralrobex.cleanmodule.view.WasteScanActivity"},
            {"/clean/page/CleaningActivity", "com.ralrobex.cleanmodule.view.CleaningActivity"},
            {"/clean/page/AboutUsActivity", "com.ralrobex.cleanmodule.view.settings.AboutUsActivity"},
            {"/clean/page/FeedbackActivity", "com.ralrobex.cleanmodule.view.settings.FeedbackActivity"},
            {"/clean/page/SettingsActivity", "com.ralrobex.cleanmodule.view.settings.SettingsActivity"},
            {"/random/page/ClipListActivity", "com.tordador.collect.ClipListActivity"},
            {"/random/page/DeviceInfoActivity", "com.ralrobex.deviceinfo.DeviceInfoActivity"},
            {"/random/page/AppInfoActivity", "com.ralrobex.appmanager.AppInfoActivity"},
            {"/advertisement/activity/WebAd", "com.obrotix.web.WebAdActivity"},
    };

    /** The page class, or null while its sources are still out of the build. */
    private static Class<?> page(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Test
    public void everyNamedPathResolvesToItsPage() {
        for (String[] route : ROUTES) {
            assertEquals(route[0], page(route[1]), ARouterUtil.getClassByPath(route[0]));
        }
        assertEquals(page("com.ralrobex.cleanmodule.PermissionDescription"), ARouterUtil.getClassByPath("/clean/page/PermissionDescription", Object.class));
    }

    @Test
    public void pathsWithoutPageGiveNullOrTheFallback() {
        assertNull(ARouterUtil.getClassByPath("/random/page/WeChatActivity"));
        assertNull(ARouterUtil.getClassByPath("/random/page/QQActivity"));
        assertEquals(Object.class, ARouterUtil.getClassByPath("/random/page/QQActivity", Object.class));
    }
}

package com.ralrobex.notificationmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

public class NotificationUtils {

    /**
     * True when the user has given this app notification access (one of its listeners is enabled).
     */
    public static boolean isNotificationListenersEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        for (String component : listeners.split(":")) {
            if (component.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system page where the user grants notification access.
     */
    public static void gotoNotificationAccessSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}

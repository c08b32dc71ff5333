package com.ralrobex.notificationmodule.utils;

import android.content.Context;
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
}

/*
 * Event object bundling a list of NotificationInfo records, a count and a listener type string,
 * all set in the constructor and exposed by getters. The count is stored as given and is not
 * derived from the list.
 */
package com.ralrobex.notificationmodule.event;

import com.ralrobex.notificationmodule.bean.NotificationInfo;

import java.util.ArrayList;

public class NotificationListEvent {

    public ArrayList<NotificationInfo> notificationInfos;
    public int count;
    public String listenerType;

    public NotificationListEvent(ArrayList<NotificationInfo> notificationInfos, int count, String listenerType) {
        this.notificationInfos = notificationInfos;
        this.count = count;
        this.listenerType = listenerType;
    }

    public int getCount() {
        return count;
    }

    public String getListenerType() {
        return listenerType;
    }

    public ArrayList<NotificationInfo> getNotificationInfos() {
        return notificationInfos;
    }
}

/*
 * Event object carrying one string, cleanOrList, set in the constructor and read through its
 * getter.
 */
package com.ralrobex.notificationmodule.event;

public class NotificationCleanEvent {

    public String cleanOrList;

    public NotificationCleanEvent(String cleanOrList) {
        this.cleanOrList = cleanOrList;
    }

    public String getCleanOrList() {
        return cleanOrList;
    }
}

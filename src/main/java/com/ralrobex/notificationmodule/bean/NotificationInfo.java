/*
 * Wraps a status-bar notification with its id, group key, owning app name and package, and the
 * child notifications of its group, and makes the record Parcelable so it can travel in an Intent
 * or Bundle. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order: notification, id, group key, app name, package, child list. CREATOR rebuilds instances
 * through that constructor.
 */
package com.ralrobex.notificationmodule.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;

import java.util.List;

public class NotificationInfo implements Parcelable {

    public StatusBarNotification statusBarNotification;
    public int id;
    public String groupKey;
    public String appName;
    public String appPackage;
    /**
     * Notifications grouped under this entry. They are written as a typed list, so reading builds
     * a new ArrayList, or null if null was written.
     */
    public List<StatusBarNotification> childNotificationList;

    public NotificationInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public List<StatusBarNotification> getChildNotificationList() {
        return childNotificationList;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public int getID() {
        return id;
    }

    public StatusBarNotification getStatusBarNotification() {
        return statusBarNotification;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setChildNotificationList(List<StatusBarNotification> childNotificationList) {
        this.childNotificationList = childNotificationList;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setStatusBarNotification(StatusBarNotification statusBarNotification) {
        this.statusBarNotification = statusBarNotification;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format, and any change must be mirrored in
        // NotificationInfo(Parcel).
        dest.writeParcelable(statusBarNotification, flags);
        dest.writeInt(id);
        dest.writeString(groupKey);
        dest.writeString(appName);
        dest.writeString(appPackage);
        dest.writeTypedList(childNotificationList);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public NotificationInfo(Parcel in) {
        // The class loader of StatusBarNotification is used to rebuild the nested notification.
        statusBarNotification = in.readParcelable(StatusBarNotification.class.getClassLoader());
        id=in.readInt();
        groupKey = in.readString();
        appName = in.readString();
        appPackage = in.readString();
        // StatusBarNotification.CREATOR rebuilds each child entry, matching writeTypedList in
        // writeToParcel.
        childNotificationList = in.createTypedArrayList(StatusBarNotification.CREATOR);
    }

    public static final Creator<NotificationInfo> CREATOR = new Creator<NotificationInfo>() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public NotificationInfo createFromParcel(Parcel in) {
            return new NotificationInfo(in);
        }

        @Override
        public NotificationInfo[] newArray(int size) {
            return new NotificationInfo[size];
        }
    };
}

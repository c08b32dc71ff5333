/*
 * Registers with EventBus when the system connects the listener and unregisters on destroy; in
 * between, each NotificationCleanEvent causes a fresh scan of the active notifications.
 * collectNotifications keeps only clearable ones whose package switch is on in preferences,
 * grouped by package. onCleanOrList counts them, cancels each one when asked to clean, and answers
 * with a NotificationListEvent that carries the groups, the count and the request string.
 */
package com.ralrobex.notificationmodule.notifyclean;

import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;

import com.ralrobex.notificationmodule.bean.NotificationInfo;
import com.ralrobex.notificationmodule.event.NotificationCleanEvent;
import com.ralrobex.notificationmodule.event.NotificationListEvent;
import com.ralrobex.notificationmodule.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通知收集服务：用户在系统设置里授予通知使用权后由系统绑定。
 * NotificationCleanEvent("list") 时发出已收集应用的可清除通知（按应用分组）；"clean" 时把它们从状态栏移除，
 * 再发出清理的条数。
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationCollectorService extends NotificationListenerService {

  /**
   * Compared with the event's string; any other value only reports.
   */
  public static final String CLEAN = "clean";

  @Override public void onListenerConnected() {
    super.onListenerConnected();
    // The check avoids registering twice if the system connects the listener again; EventBus
    // throws on a second registration.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the poster's thread: the scan screen's worker for "list", the main thread for "clean".
   */
  @Subscribe
  public void onCleanOrList(NotificationCleanEvent event) {
    // 按应用开关收集；未动过开关时本应用、QQ、微信、微博默认打开
    NotifyManager.loadSettings(this);
    ArrayList<NotificationInfo> notificationInfos = collectNotifications();
    boolean clean = CLEAN.equals(event.getCleanOrList());
    int count = 0;
    for (NotificationInfo info : notificationInfos) {
      for (StatusBarNotification notification : info.getChildNotificationList()) {
        if (clean) {
          cancelNotification(notification.getKey());
        }
        count++;
      }
    }
    if (clean) {
      // Emptied after a clean, so the receiver gets no rows to show but still the number removed.
      notificationInfos.clear();
    }
    EventBus.getDefault().post(new NotificationListEvent(notificationInfos, count, event.getCleanOrList()));
  }

  /**
   * 状态栏中已收集应用的可清除通知，每个应用一组
   */
  public final ArrayList<NotificationInfo> collectNotifications() {
    LinkedHashMap<String, NotificationInfo> groups = new LinkedHashMap<>();
    StatusBarNotification[] notifications = getActiveNotifications();
    // The loop condition also covers a null array, which then gives an empty result.
    for (int i = 0; notifications != null && i < notifications.length; i++) {
      StatusBarNotification notification = notifications[i];
      String appPackage = notification.getPackageName();
      // The preference key is the package name itself and a missing key counts as off, so only
      // switched-on apps are collected.
      if (!notification.isClearable() || !PrefsUtils.getBoolean(this, appPackage, false)) {
        continue;
      }
      NotificationInfo info = groups.get(appPackage);
      if (info == null) {
        info = new NotificationInfo();
        info.setAppPackage(appPackage);
        info.setChildNotificationList(new ArrayList<StatusBarNotification>());
        groups.put(appPackage, info);
      }
      info.getChildNotificationList().add(notification);
    }
    // LinkedHashMap keeps groups in the order each package's first notification was seen.
    return new ArrayList<>(groups.values());
  }
}

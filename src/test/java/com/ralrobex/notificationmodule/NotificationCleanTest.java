/*
 * Exercises notification cleaning under Robolectric: the home row's entry point, the access guide,
 * the scan screen's grouped list and clean action, and the collected-apps switches that decide
 * which apps a scan includes. Before each test two launchable apps are installed in the shadow
 * package manager and a NotificationCollectorService is created and told it is connected; after
 * each test it is destroyed. post adds active notifications to that listener, grantAccess writes
 * the secure setting listing enabled listeners, awaitCount waits for the scan's worker thread to
 * show its total, and row lays out a RecyclerView so its view holders exist before they are read.
 */
package com.ralrobex.notificationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Switch;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.installapplist.AppListCollectedActivity;
import com.ralrobex.notificationmodule.notifyclean.GuideOpenActivity;
import com.ralrobex.notificationmodule.notifyclean.NotificationCollectorService;
import com.ralrobex.notificationmodule.notifyclean.NotificationScanActivity;
import com.ralrobex.notificationmodule.notifyclean.NotifyManager;
import com.ralrobex.notificationmodule.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created before and destroyed after each test; tests reach the running service through get()
     * to post and read notifications.
     */
    private ServiceController<NotificationCollectorService> listener;

    @Before
    public void installAppsAndConnectListener() {
        install("com.alpha.chat", "Alpha");
        install("com.beta.mail", "Beta");
        listener = Robolectric.buildService(NotificationCollectorService.class).create();
        // Robolectric does not connect notification listeners by itself, so the connection
        // callback is invoked directly.
        listener.get().onListenerConnected();
    }

    @After
    public void disconnectListener() {
        listener.destroy();
    }

    /**
     * Registers a package with a label and a main activity answering MAIN with the LAUNCHER
     * category, which is what makes it appear among installed apps in the collected-apps list.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        main.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, main.name), launcher);
    }

    private void post(String pkg, int id, CharSequence title, long when, boolean ongoing) {
        // Content text is the title plus " text", so each row can be matched to its notification;
        // ongoing ones are posted too so tests can show they survive a clean.
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title)
                .setContentText(title + " text").setWhen(when).setOngoing(ongoing).build();
        shadowOf(listener.get()).addActiveNotification(pkg, id, notification);
    }

    private void grantAccess() {
        // Writes this app's listener component as the only enabled listener, which grants access;
        // it replaces any earlier value of the setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCollectorService.class).flattenToString());
    }

    /** Home row type 4 calls clickNotificationManagement; returns the screen it opens. */
    private Intent clickHomeRow() {
        // Any started activity works as the caller; the returned intent shows where the row leads,
        // the guide without access and the scan with it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NotifyManager.clickNotificationManagement(home);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The scan runs on a worker thread; waits until its answer reaches the screen. */
    private static void awaitCount(NotificationScanActivity scan, String count) throws InterruptedException {
        // Up to 250 rounds of 20 ms real sleep, about 5 s, each followed by running the main
        // looper so the worker's result reaches the view; the assertion then reports the last text
        // if it never matched.
        for (int i = 0; i < 250 && !count.contentEquals(scan.totalCountText.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, scan.totalCountText.getText().toString());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Exactly 1080 by 1920 pixels gives the list room to bind its rows, so
        // findViewHolderForAdapterPosition returns holders; a position left off screen would come
        // back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void transparentStatusBarIsNotTranslucent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAppCompatActivity.setTransparent(activity);
        // Only the translucent-status bit is checked, and it must be clear after setTransparent.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Test
    public void withoutAccessTheRowOpensTheGuideWhichSendsToSettingsAndForwardsOnceGranted() {
        Intent guideIntent = clickHomeRow();
        assertEquals(GuideOpenActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The controller is kept so the guide can later be paused and resumed, as when the user
        // returns from settings.
        ActivityController<GuideOpenActivity> controller = Robolectric.buildActivity(GuideOpenActivity.class, guideIntent).setup();
        GuideOpenActivity guide = controller.get();
        // The open button shows a permission guide dialog whose open-now button leads to the
        // system listener settings.
        guide.openButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) guide.getFragmentManager().findFragmentByTag("notificationUsingPermissionGuideDialog");
        dialog.getDialog().findViewById(R.id.tv_open_right_now).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(guide).getNextStartedActivity().getAction());

        grantAccess();
        // Resuming with access granted makes the guide forward to the scan and finish.
        controller.pause().resume();
        assertEquals(NotificationScanActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // With access in place the home row skips the guide.
        assertEquals(NotificationScanActivity.class.getName(), clickHomeRow().getComponent().getClassName());
    }

    @Test
    public void scanListsSwitchedOnAppsNotificationsWeChatByDefaultAndCleanRemovesThem() throws Exception {
        grantAccess();
        install("com.tencent.mm", "WeChat");
        // Only com.alpha.chat is switched on in prefs; com.tencent.mm has no switch set and is
        // still included, while com.other is never installed.
        PrefsUtils.putBoolean(app, "com.alpha.chat", true);
        Calendar at = Calendar.getInstance();
        // Fixed hour and minute make the time column read 14:05.
        at.set(Calendar.HOUR_OF_DAY, 14);
        at.set(Calendar.MINUTE, 5);
        // A bold span on the title checks that the row shows the plain text of a styled title.
        SpannableString styled = new SpannableString("Ann");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        post("com.alpha.chat", 1, styled, at.getTimeInMillis(), false);
        post("com.tencent.mm", 1, "Bob", at.getTimeInMillis(), false);
        post("com.alpha.chat", 2, "Cid", at.getTimeInMillis(), false);
        // Ongoing notifications are left out of both the count and the clean.
        post("com.alpha.chat", 3, "Call in progress", at.getTimeInMillis(), true);
        post("com.other", 1, "Not collected", at.getTimeInMillis(), false);

        ActivityController<NotificationScanActivity> controller = Robolectric.buildActivity(NotificationScanActivity.class, clickHomeRow()).setup();
        NotificationScanActivity scan = controller.get();
        // Three notifications count: two from Alpha and one from com.tencent.mm; the ongoing one
        // and com.other are excluded.
        awaitCount(scan, "3");
        // Groups start collapsed, one header row per app.
        assertEquals(2, scan.adapter.getItemCount());
        View header = row(scan.notificationList, 0).itemView;
        assertEquals("Alpha", ((TextView) header.findViewById(R.id.notification_app_name)).getText().toString());
        assertEquals("2 条", ((TextView) header.findViewById(R.id.notification_count)).getText().toString());
        // Expanding Alpha inserts its two notifications after its header, giving header, Ann, Cid,
        // then the next app's header at position 3.
        header.findViewById(R.id.notification_parent_container).performClick();
        assertEquals(4, scan.adapter.getItemCount());
        View child = row(scan.notificationList, 1).itemView;
        assertEquals("Ann", ((TextView) child.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Ann text", ((TextView) child.findViewById(R.id.notification_content)).getText().toString());
        assertEquals("14:05", ((TextView) child.findViewById(R.id.notification_time)).getText().toString());
        assertEquals("WeChat", ((TextView) row(scan.notificationList, 3).itemView.findViewById(R.id.notification_app_name)).getText().toString());

        scan.cleanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, scan.cleanSucceedLayout.getVisibility());
        assertEquals("3", scan.cleanNotificationCountText.getText().toString());
        // Only Alpha's ongoing notification with id 3 and the uncollected com.other one remain, in
        // that order.
        StatusBarNotification[] left = listener.get().getActiveNotifications();
        assertEquals(2, left.length);
        assertEquals(3, left[0].getId());
        assertEquals("com.other", left[1].getPackageName());
        controller.destroy();
    }

    @Test
    public void collectedAppsScreenListsInstalledAppsAndItsSwitchesDecideTheNextScan() throws Exception {
        grantAccess();
        post("com.beta.mail", 1, "Bob", 0L, false);
        post("com.alpha.chat", 1, "Ann", 0L, false);
        ActivityController<NotificationScanActivity> controller = Robolectric.buildActivity(NotificationScanActivity.class, clickHomeRow()).setup();
        NotificationScanActivity scan = controller.get();
        // No app is switched on yet, so this first scan counts 0 although two notifications are
        // active.
        awaitCount(scan, "0");

        NotifyManager.refreshSettings(app);
        scan.settingButton.performClick();
        Intent listIntent = shadowOf(scan).getNextStartedActivity();
        AppListCollectedActivity list = Robolectric.buildActivity(AppListCollectedActivity.class, listIntent).setup().get();
        // Rows are the two installed apps and this app itself, and only this app's switch starts
        // on.
        assertEquals(3, list.adapter.getItemCount());
        String[] names = {"Alpha", "Beta", app.getString(R.string.app_name)};
        for (int i = 0; i < names.length; i++) {
            View item = row(list.recyclerView, i).itemView;
            assertEquals(names[i], ((TextView) item.findViewById(R.id.notification_app_list_name_tv)).getText().toString());
            assertEquals(i == 2, ((Switch) item.findViewById(R.id.notification_app_list_switch)).isChecked());
        }
        Switch alpha = (Switch) row(list.recyclerView, 0).itemView.findViewById(R.id.notification_app_list_switch);
        alpha.setChecked(true);
        // Cycling the scan screen through stop and restart reruns the scan with the new switch,
        // now finding Alpha's one notification.
        controller.pause().stop().restart().start().resume();
        awaitCount(scan, "1");
        assertEquals("com.alpha.chat", scan.notificationInfos.get(0).getAppPackage());

        alpha.setChecked(false);
        // Switching Alpha off again makes the next rescan find nothing and empty the adapter.
        controller.pause().stop().restart().start().resume();
        awaitCount(scan, "0");
        assertEquals(0, scan.adapter.getItemCount());
        controller.destroy();
    }
}

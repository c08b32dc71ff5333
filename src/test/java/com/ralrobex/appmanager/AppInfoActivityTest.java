/*
 * Tests the app-manager screen opened from home. It lists launchable user apps with versions and
 * storage sizes, offers uninstall and open actions, and falls back when usage access is missing.
 * Two shadows stand in for system services: InternalStorage places every path on the default
 * volume, and StorageStatsService serves code bytes from BYTES by uid, throwing unless this app's
 * usage-stats op is allowed. openFromHome installs four packages with launcher activities, sets
 * that op mode, follows the home jump intent into AppInfoActivity and idles the main looper.
 */
package com.ralrobex.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.layoutmodule.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppInfoActivityTest.StorageStatsService.class, AppInfoActivityTest.InternalStorage.class})
public class AppInfoActivityTest {

    /** The device's files, this app's included, are on its internal storage. */
    @Implements(StorageManager.class)
    public static class InternalStorage extends ShadowStorageManager {
        @Implementation
        protected UUID getUuidForPath(File path) {
            // Every path, this app's included, resolves to UUID_DEFAULT, so sizes are asked for on
            // the internal volume.
            return StorageManager.UUID_DEFAULT;
        }
    }

    /** The system's storage stats: app bytes by uid, refused to an app without usage access. */
    @Implements(StorageStatsManager.class)
    public static class StorageStatsService extends ShadowStorageStatsManager {
        /**
         * This maps uid to code bytes and is also used by AppSizeUtilTest. A uid with no entry
         * gives null, and unboxing it into codeBytes throws NullPointerException.
         */
        static final Map<Integer, Long> BYTES = new HashMap<>();

        @Implementation
        protected StorageStats queryStatsForUid(UUID uuid, int uid) {
            Context app = RuntimeEnvironment.getApplication();
            // As on a device, an app without usage access gets a SecurityException instead of
            // sizes.
            if (app.getSystemService(AppOpsManager.class).checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(), app.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                throw new SecurityException("no usage access");
            }
            StorageStats stats = new StorageStats();
            // Only codeBytes is set, so each reported size equals the value stored in BYTES.
            stats.codeBytes = BYTES.get(uid);
            return stats;
        }
    }

    // The helper installs a package with a label, version, flags and uid, and gives it a Main
    // activity with a MAIN/LAUNCHER filter so it counts as launchable. It then records the
    // package's size.
    private static void install(String pkg, String name, String version, int flags, int uid, long bytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = flags;
        info.applicationInfo.uid = uid;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, launcher);
        StorageStatsService.BYTES.put(uid, bytes);
    }

    private static AppInfoActivity openFromHome(int usageAccessMode) {
        // The expected list has three rows: Alpha (1048576 bytes), Beta (2097152) and this app
        // (1572864). Settings (FLAG_SYSTEM) and Chrome (FLAG_UPDATED_SYSTEM_APP) do not appear in
        // it.
        install("com.example.alpha", "Alpha", "1.0", 0, 10001, 1048576);
        install("com.example.beta", "Beta", "2.1", 0, 10002, 2097152);
        StorageStatsService.BYTES.put(Process.myUid(), 1572864L);
        install("com.android.settings", "Settings", "15", ApplicationInfo.FLAG_SYSTEM, 1000, 1);
        install("com.android.chrome", "Chrome", "120", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 10004, 1);
        Context app = RuntimeEnvironment.getApplication();
        // The shadow reads this mode on every size query.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), usageAccessMode);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is reached through the home page's jump, and the intent it started is used to
        // build the activity.
        JumpUtils.clickAppManage(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
        // Loading work posted to the main looper runs only when the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // Only rows currently laid out are searched; an AssertionError is thrown if no row has the
    // name.
    private static View row(AppInfoActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_app_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.item_name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void listsUserAppsWithSizesAndUninstallsOrOpensThem() {
        AppInfoActivity activity = openFromHome(AppOpsManager.MODE_ALLOWED);

        // The total is 1048576 + 2097152 + 1572864 = 4718592 bytes, shown as 4.5MB, for 3 apps.
        assertEquals("软件数量：3   占用：4.5MB", text(activity.getWindow().getDecorView(), R.id.tv_app_size_and_rom));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_open_permission).getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_app_list)).getChildCount());
        // Each row joins the version and size with " | ", and 2097152 bytes show as 2MB.
        assertEquals("2.1 | 2MB", text(row(activity, "Beta"), R.id.tv_app_version_and_size));
        // This app's own row shows version 3.7.5 and 1572864 bytes as 1.5MB.
        assertEquals("3.7.5 | 1.5MB", text(row(activity, activity.getString(R.string.app_name)), R.id.tv_app_version_and_size));

        row(activity, "Beta").findViewById(R.id.tv_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        // Uninstall uses ACTION_DELETE on a "package:" URI for the row's package.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.beta", uninstall.getDataString());

        row(activity, "Alpha").findViewById(R.id.tv_open).performClick();
        // Open starts, from the application context, the launcher component registered in install.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.Main"), launch.getComponent());
    }

    @Test
    public void withoutUsageAccessShowsVersionsAndSendsToTheUsageSettings() {
        AppInfoActivity activity = openFromHome(AppOpsManager.MODE_DEFAULT);
        // Without access, opening the screen sends the user to the usage-access settings at once.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // The header drops the size and rows show only the version.
        assertEquals("软件数量：3", text(activity.getWindow().getDecorView(), R.id.tv_app_size_and_rom));
        assertEquals("2.1", text(row(activity, "Beta"), R.id.tv_app_version_and_size));

        View permission = activity.findViewById(R.id.tv_open_permission);
        assertEquals(View.VISIBLE, permission.getVisibility());
        permission.performClick();
        // The visible permission link opens the same settings page again.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}

/*
 * Tests AppSizeUtil: size text, the usage-access check and the total size summed over storage
 * volumes.
 */
package com.ralrobex.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.os.Process;
import android.os.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppSizeUtilTest {

    @Test
    public void sizesAreShownInTheLargestUnitReached() {
        // 500 stays "500B". 1536 bytes is 1.5 KB but shows "1KB". 2684354560 is 2.5 × 2^30 and
        // shows "2.5GB".
        assertEquals("500B", AppSizeUtil.INSTANCE.size(500));
        assertEquals("1KB", AppSizeUtil.INSTANCE.size(1536));
        assertEquals("2.5GB", AppSizeUtil.INSTANCE.size(2684354560L));
    }

    @Test
    public void usageAccessByDefaultFallsBackToThePermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // MODE_DEFAULT leaves the answer to the PACKAGE_USAGE_STATS permission, which is granted
        // on the next line.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_DEFAULT);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        assertTrue(AppSizeUtil.INSTANCE.checkUsageStats(activity));
    }

    @Test
    @Config(shadows = AppInfoActivityTest.StorageStatsService.class)
    public void totalSizeSkipsARemovableCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String pkg = activity.getPackageName();
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED);
        // 1024 bytes are stored under the uid that AppSizeUtil itself resolves for the package.
        AppInfoActivityTest.StorageStatsService.BYTES.put(AppSizeUtil.INSTANCE.getUid(activity, pkg), 1024L);
        StorageManager storage = activity.getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("internal", new File("/storage/emulated/0"), "Internal", Process.myUserHandle(), "mounted").setIsPrimary(true).build());
        // The shadow reports 1024 bytes for any volume, so counting the removable card too would
        // give 2048. The expected 1024 means only the primary volume is summed.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("card", new File("/storage/1234-ABCD"), "SD card", Process.myUserHandle(), "mounted").setIsRemovable(true).setFsUuid("1234-ABCD").build());
        assertEquals(1024L, AppSizeUtil.INSTANCE.getAllAppTotalsizeO(activity, pkg));
    }
}

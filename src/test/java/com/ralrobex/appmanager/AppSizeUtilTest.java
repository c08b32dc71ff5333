package com.ralrobex.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSizeUtilTest {

    @Test
    public void sizesAreShownInTheLargestUnitReached() {
        assertEquals("500B", AppSizeUtil.INSTANCE.size(500));
        assertEquals("1KB", AppSizeUtil.INSTANCE.size(1536));
        assertEquals("2.5GB", AppSizeUtil.INSTANCE.size(2684354560L));
    }

    @Test
    public void usageAccessByDefaultFallsBackToThePermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_DEFAULT);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        assertTrue(AppSizeUtil.INSTANCE.checkUsageStats(activity));
    }
}

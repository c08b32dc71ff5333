package com.ralrobex.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Environment;

import com.ralrobex.deviceinfo.utils.SDCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class SDCardUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storageTypeOtherThanZeroIsTheExternalStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 25000);
        assertEquals("307 MB", SDCardUtils.getUsedStorageInfo(app, 1));
        assertEquals("102 MB", SDCardUtils.getAvaliStorage(app, 1));
        assertEquals(75, SDCardUtils.getUsedStoragePercent(app, 1));
        assertEquals(0, SDCardUtils.getUsedStoragePercent(app, 0));
    }

    @Test
    public void usedMemoryPercentIsRoundedDown() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3000;
        memory.availMem = 1000;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertEquals(66, SDCardUtils.getUsedRAMPercent(app));
    }
}

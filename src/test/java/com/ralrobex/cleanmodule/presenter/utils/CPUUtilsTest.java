/*
 * Checks that a CPU cool-down makes CPUUtils report a cool figure and no cooling need, and that
 * the measured temperature comes back once ten minutes have passed.
 */
package com.ralrobex.cleanmodule.presenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CPUUtilsTest {

    @Test
    public void aCoolDownReportsACoolTemperatureForTenMinutesThenTheMeasuredOne() {
        Context app = RuntimeEnvironment.getApplication();
        CPUUtils.coolDownCpu(app);
        double cooled = CPUUtils.getFakeCpuTemp(app);
        // Right after cooling, the reported temperature lies in [28, 33) and no cooling is needed.
        assertTrue(cooled >= 28 && cooled < 33);
        assertFalse(CPUUtils.needCoolDownCpu(app));

        // Backdating the last cooling by 600001 ms, just over ten minutes, ends the cool period.
        app.getSharedPreferences("PREF_NAME_CPU", Context.MODE_PRIVATE).edit()
                .putLong("PREF_KEY_LAST_COOL_CPU_TIME", System.currentTimeMillis() - 600_001).commit();
        Double measured = CPUUtils.getCpuTemp();
        // Where no temperature can be measured, the reported one is null too; otherwise it is
        // within 1 degree of the measured value.
        if (measured == null) {
            assertNull(CPUUtils.getFakeCpuTemp(app));
        } else {
            assertEquals(measured, CPUUtils.getFakeCpuTemp(app), 1.0);
        }
    }
}

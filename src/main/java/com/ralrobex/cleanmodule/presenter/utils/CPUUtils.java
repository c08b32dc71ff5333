package com.ralrobex.cleanmodule.presenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

/**
 * CPU temperature, read from the kernel's thermal zones, and the cool-down that lowers what the
 * app reports for ten minutes.
 */
public class CPUUtils {

    public static final double HIGH_TEMPERATURE = 40.0;
    private static final long COOL_DOWN_TIME = 10 * 60 * 1000;
    private static final String PREF_NAME = "PREF_NAME_CPU";
    private static final String PREF_KEY_LAST_COOL_TIME = "PREF_KEY_LAST_COOL_CPU_TIME";

    /**
     * The first thermal zone that reads as a plausible temperature (in ℃), or null.
     */
    public static Double getCpuTemp() {
        for (int zone = 0; zone < 10; zone++) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone" + zone + "/temp"))) {
                double value = Double.parseDouble(reader.readLine().trim());
                // Most kernels report millidegrees.
                if (value > 1000) {
                    value = value / 1000;
                }
                if (value > 0 && value < 120) {
                    return value;
                }
            } catch (IOException | RuntimeException ignored) {
            }
        }
        return null;
    }

    /**
     * Within ten minutes of a cool-down, a value in [28, 33); otherwise the measured temperature.
     */
    public static Double getFakeCpuTemp(Context context) {
        long lastCoolTime = prefs(context).getLong(PREF_KEY_LAST_COOL_TIME, -1);
        long sinceCool = System.currentTimeMillis() - lastCoolTime;
        if (lastCoolTime > 0 && sinceCool >= 0 && sinceCool < COOL_DOWN_TIME) {
            return 28 + new Random().nextDouble() * 5;
        }
        return getCpuTemp();
    }

    public static boolean needCoolDownCpu(Context context) {
        Double temperature = getFakeCpuTemp(context);
        return temperature != null && temperature > HIGH_TEMPERATURE;
    }

    public static void coolDownCpu(Context context) {
        prefs(context).edit().putLong(PREF_KEY_LAST_COOL_TIME, System.currentTimeMillis()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}

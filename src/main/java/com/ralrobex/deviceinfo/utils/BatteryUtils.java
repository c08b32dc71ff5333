package com.ralrobex.deviceinfo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery figures from the system's last (sticky) battery broadcast; 0 before there is one.
 */
public class BatteryUtils {

    private static Intent batteryStatus(Context context) {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * The charge in percent of a full battery.
     */
    public static int getCurrentBattery(Context context) {
        Intent status = batteryStatus(context);
        int scale = status == null ? 0 : status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
    }

    /**
     * The charge for a bar of 0 to 100.
     */
    public static int getCurrentBatteryPercent(Context context) {
        return getCurrentBattery(context);
    }

    /**
     * The battery temperature in °C; the broadcast gives tenths of a degree.
     */
    public static float getBatteryTemperature(Context context) {
        Intent status = batteryStatus(context);
        return status == null ? 0 : status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}

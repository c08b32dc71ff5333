package com.ralrobex.deviceinfo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Milliseconds since the epoch (UTC) as the local date and time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String utc2Local(long utcMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(utcMillis));
    }
}

package com.base.common.tools.other;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * The argument is in milliseconds. Under one hour it is formatted as a time value. Example:
     * 125000 gives "02:05".
     */
    public static String parseDurationByMSecond(long durationMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // The duration is an offset from the epoch, so it is read in UTC, not the local zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (durationMillis >= 60 * 60 * 1000) {
            // "HH" is a 24-hour field. Example: 3725000 ms gives "01:02:05", 46800000 ms "13:00:00".
            sdf = new SimpleDateFormat("HH:mm:ss");
            int temp = (int) durationMillis / 1000;
            int hour = temp / (60 * 60);
            int minute = temp % (60 * 60) / 60;
            int second = temp % (60 * 60) % 60;
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(second);
            return sdf.format(date);
        } else {
            return sdf.format(durationMillis);
        }
    }

    public static String parseDurationBySecond(int durationSeconds) {
        return parseDurationByMSecond(durationSeconds * 1000);
    }
}

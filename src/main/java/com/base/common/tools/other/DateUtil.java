package com.base.common.tools.other;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * The argument is in milliseconds. Under one hour it is formatted as a time value. Example:
     * 125000 gives "02:05".
     */
    public static String parseDurationByMSecond(long duration_second) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        if (duration_second >= 60 * 60 * 1000) {
            // "hh" is a 12-hour field. Example: 3725000 ms gives "01:02:05".
            sdf = new SimpleDateFormat("hh:mm:ss");
            int temp = (int) duration_second / 1000;
            int hour = temp / (60 * 60);
            int minute = temp % (60 * 60) / 60;
            int second = temp % (60 * 60) % 60;
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);
            date.setSeconds(second);
            return sdf.format(date);
        } else {
            return sdf.format(duration_second);
        }
    }

    public static String parseDurationBySecond(int duration_second) {
        return parseDurationByMSecond(duration_second * 1000);
    }
}

package com.base.common.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * Shared formatter used only by getMonthDay; default locale and time zone.
     */
    public static SimpleDateFormat mSf = new SimpleDateFormat("MM月dd日");

    /**
     * 时间转换
     */
    public static long convertTime(String timeText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsed in the default time zone. Unparsable text returns the current time instead of
            // failing.
            Date date = simpleDateFormat.parse(timeText);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }

    /**
     * 格式化时间戳
     * <p>
     * 默认为 yyyy-MM-dd格式
     */
    public static String formatTimeToString(long timeStamp) {
        SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
        return smp.format(new Date(timeStamp));
    }

    /**
     * 月日
     */
    public static String getMonthDay(long timeMillis) {

        // Zero and negative timestamps give "" rather than a date.
        if (timeMillis <= 0) {
            return "";
        }
        Date date = new Date(timeMillis);
        return mSf.format(date);
    }

    /**
     * 转化为 时分
     *
     * @param isMust      是否一定需要转换
     */
    public static String getHms(long timeSeconds, boolean isMust) {
        // Under one hour is always shown as minutes and seconds. From one hour on, seconds are
        // dropped: 3600 gives "01时00分", 3725 gives "01时02分".
        if (timeSeconds < 60 * 60) {
            return getMs(timeSeconds, true);
        }

        long h = timeSeconds / (60 * 60);
        long m = timeSeconds / 60 % 60;
        return String.format("%02d时%02d分", h, m);
    }

    /**
     * 转化为 分秒
     *
     * @param isMust      是否一定需要转换
     */
    public static String getMs(long timeSeconds, boolean isMust) {

        // Minutes wrap modulo 60, e.g. 3725 gives "02分05秒". With isMust false and under 60, only
        // seconds remain, so 59 gives "59秒" and 60 gives "01分00秒".
        long m = timeSeconds / 60 % 60;
        long s = timeSeconds % 60;
        String res = String.format("%02d分%02d秒", m, s);
        if (!isMust && timeSeconds < 60) {
            return String.format("%02d秒", s);
        }
        return res;
    }
}

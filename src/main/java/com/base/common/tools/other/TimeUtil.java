/*
 * Turns millisecond timestamps into display text: formatTime gives a calendar date, and getTime
 * gives a Chinese description of how long ago the time was.
 */
package com.base.common.tools.other;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time工具类
 */
public class TimeUtil {
    public static String formatTime(long time) {

        // A zero or negative time is replaced by the current time, so the result is today's date.
        if (time <= 0) {
            time = System.currentTimeMillis();
        }

        long now = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");

        String year1 = sdf3.format(new Date(time));
        String year2 = sdf3.format(new Date(now));
        // Only the year strings are compared, so any time in the current year is shown as "MM-dd"
        // and any other year as "yyyy-MM-dd".
        if (!TextUtils.isEmpty(year1) && year1.equalsIgnoreCase(year2)) {
            return sdf2.format(new Date(time));
        }

        return sdf1.format(new Date(time));
    }

    /**
     * 返回文字描述的日期
     *
     * @param date 时间戳（毫秒，或10位以内的秒）
     * @return 距今时间的文字描述
     */
    public static String getTime(long date) {
        String type = "";
        long nowSeconds = System.currentTimeMillis() / 1000;
        long dateSeconds = date / 1000;
        // A value with at most 10 decimal digits is taken as seconds as it stands, while a
        // 13-digit millisecond value keeps the division by 1000 above.
        if (String.valueOf(date).length() <= 10) {//10位数字时间戳为秒
            nowSeconds = System.currentTimeMillis() / 1000;
            dateSeconds = date;
        }

        long time = (nowSeconds - dateSeconds);
        // 计算时间差
        long minute = time / (60);// 相差分钟数
        long hour = time / (60 * 60);// 相差小时数
        long day = time / (60 * 60 * 24);// 相差天数
        // A month is counted as 28 days and a year as 12 such months (336 days), so a 30-day gap
        // gives "1月前".
        long month = time / (60 * 60 * 24 * 28);// 相差月数
        long year = time / (60 * 60 * 24 * 28 * 12);// 相差年数

        if (year > 0) {
            type = year + "年前";
        } else if (month > 0) {
            type = month + "月前";
        } else if (day > 0) {
            type = day + "天前";
        } else if (hour > 0) {
            type = hour + "小时前";
        } else if (minute > 0) {
            type = minute + "分钟前";
        } else {
            // A time in the future makes the difference negative, which fails every check above
            // and also ends here as "刚刚".
            if (time < 15) {
                type = "刚刚";
            } else {
                type = time + "秒前";
            }
        }

        return type;
    }
}

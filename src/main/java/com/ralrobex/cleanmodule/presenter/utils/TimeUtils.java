package com.ralrobex.cleanmodule.presenter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The month and day of the given time in the device's time zone, e.g. "12-16".
     */
    public static String getMonthDay(long millis) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}

/*
 * Checks that DateUtil formats a millisecond duration independently of the default time zone.
 */
package com.base.common.tools.other;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

public class DateUtilTest {

    @Test
    public void durationReadsTheSameInAHalfHourZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // 125000 ms is 2 minutes 5 seconds, giving "02:05". A default zone of UTC+5:30 must
            // not shift it.
            assertEquals("02:05", DateUtil.parseDurationByMSecond(125000));
        } finally {
            // The original zone is restored in finally, so later tests see it even if the
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}

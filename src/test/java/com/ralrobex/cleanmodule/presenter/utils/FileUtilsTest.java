/*
 * Checks FileUtils' size text. The unit is the largest one reached, and decimals are cut rather
 * than rounded: two places in one method, none in the other.
 */
package com.ralrobex.cleanmodule.presenter.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

public class FileUtilsTest {

    @Test
    public void sizesShowInTheLargestUnitReachedWithDecimalsCutOff() {
        assertEquals("0B", FileUtils.byteCountToDisplaySize(new BigDecimal(0)));
        assertEquals("1023B", FileUtils.byteCountToDisplaySize(new BigDecimal(1023)));
        // 1024 bytes is the first value shown in KB, as "1.00KB".
        assertEquals("1.00KB", FileUtils.byteCountToDisplaySize(new BigDecimal(1024)));
        // 2097151 bytes is 1.999… MB, which is cut to "1.99MB" and, without decimals, to "1MB".
        assertEquals("1.99MB", FileUtils.byteCountToDisplaySize(new BigDecimal(2 * 1024 * 1024 - 1)));
        assertEquals("1MB", FileUtils.byteCountToDisplaySizeNoFloat(new BigDecimal(2 * 1024 * 1024 - 1)));
        // 23000000 / 1048576 is about 21.93, giving "21MB".
        assertEquals("21MB", FileUtils.byteCountToDisplaySizeNoFloat(new BigDecimal(23 * 1000 * 1000)));
        assertEquals("3.00GB", FileUtils.byteCountToDisplaySize(new BigDecimal(3L << 30)));
        // (5 << 40) / 2 is 2.5 TB, which shows as "2TB" without decimals.
        assertEquals("2TB", FileUtils.byteCountToDisplaySizeNoFloat(new BigDecimal(5L << 40).divide(new BigDecimal(2))));
    }
}

package com.ralrobex.cleanmodule.presenter.utils;

import com.ralrobex.cleanmodule.FileUtil;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FileUtils {

    private static final BigInteger[] UNITS = {FileUtil.ONE_TB, FileUtil.ONE_GB, FileUtil.ONE_MB, FileUtil.ONE_KB};
    private static final String[] UNIT_NAMES = {"TB", "GB", "MB", "KB"};

    /**
     * The size in the largest binary unit it reaches, with two decimals cut off, e.g. "1.50MB".
     */
    public static String byteCountToDisplaySize(BigDecimal size) {
        return displaySize(size, 2);
    }

    /**
     * The size in the largest binary unit it reaches, whole units only, e.g. "1MB".
     */
    public static String byteCountToDisplaySizeNoFloat(BigDecimal size) {
        return displaySize(size, 0);
    }

    private static String displaySize(BigDecimal size, int scale) {
        for (int i = 0; i < UNITS.length; i++) {
            BigDecimal unit = new BigDecimal(UNITS[i]);
            if (size.compareTo(unit) >= 0) {
                return size.divide(unit, scale, RoundingMode.DOWN).toPlainString() + UNIT_NAMES[i];
            }
        }
        return size.setScale(0, RoundingMode.DOWN).toPlainString() + "B";
    }

    /**
     * A byte count in B, KB, MB, GB or TB with at most one decimal, e.g. 3800000 gives "3.6MB".
     */
    public static String formatFileSizeToString(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.#").format(value) + units[unit];
    }

    /**
     * The whole text of the file at path, or "" when it cannot be read.
     */
    public static String getFileOutputString(String path) {
        StringBuilderWriter writer = new StringBuilderWriter();
        char[] buffer = new char[4096];
        try (Reader reader = new FileReader(path)) {
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return writer.toString();
    }
}

package com.ralrobex.cleanmodule.presenter.utils;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.DecimalFormat;

public class FileUtils {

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

package com.ralrobex.cleanmodule.presenter.utils;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class FileUtils {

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

package com.base.common.arch;

import android.os.Environment;

public class ArchConfig {

    /**
     * The folder that downloaded APKs are saved to.
     */
    public static String getSDCardDownloadPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}

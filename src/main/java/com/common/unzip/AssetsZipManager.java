package com.common.unzip;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the archive shipped as the asset ARCHIVE (the animations under animlottie/) into the
 * app-private folder getDir("assets"), where the animation code reads them.
 */
public class AssetsZipManager {

    public static final String TAG = "AssetsZipManager";
    public static final String ARCHIVE = "assets.zip";

    private static final AssetsZipManager INSTANCE = new AssetsZipManager();

    public static AssetsZipManager getInstance() {
        return INSTANCE;
    }

    public void unZipAssets(Context context) {
        File target = context.getDir("assets", Context.MODE_PRIVATE);
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(ARCHIVE))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot unpack " + ARCHIVE, e);
        }
    }
}

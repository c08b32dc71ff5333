/*
 * Asks an Activity for external-storage write permission.
 */
package com.ad;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the storage permission a download needs.
 */
public class StoragePermissionManager {

    /**
     * Callers match this code in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 0x5d;

    public static void executeRequestPermission(Context context) {
        // Any other Context makes this call do nothing.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
    }
}

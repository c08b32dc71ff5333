package com.ad.vendor.tm;

import android.content.DialogInterface;

/**
 * Dismiss listener that takes no action when the dialog closes.
 */
public class TMTaskAdSdkImpl$1 implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}

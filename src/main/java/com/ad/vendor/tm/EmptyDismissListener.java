/*
 * Dialog dismiss listener whose callback ignores the dismissed dialog and does nothing.
 */
package com.ad.vendor.tm;

import android.content.DialogInterface;

public class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}

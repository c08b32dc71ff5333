/*
 * A dialog holding only a spinner, shown while a reward video loads; the host registers a Callback
 * through init and hears when the dialog closes, however it is closed.
 */
package com.ad.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Shown while a reward video loads; dismissing it tells the callback.
 */
public class RewardVideoLoadingDialog extends DialogFragment {

    public interface Callback {
        void onDismiss();
    }

    public Callback callback;

    public void init(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls super first, then the callback; back press, an outside touch and dismiss() all
        // arrive here, and with no callback set nothing is told.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }
}

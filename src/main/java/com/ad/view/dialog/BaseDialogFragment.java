/*
 * Base for dialogs that show one layout resource, returned by subclasses from getLayoutResource
 * and inflated in onCreateView; fullScreenParams lets a subclass stretch the dialog window over
 * the whole screen.
 */
package com.ad.view.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog fragment showing one layout.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @LayoutRes
    public abstract int getLayoutResource();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The DialogFragment puts the returned view into its dialog itself, so the view must not
        // be attached here.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    public void fullScreenParams() {
        // getDialog() is null until the dialog has been created, so call this from onStart or
        // later.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
    }
}

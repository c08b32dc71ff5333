/*
 * Subclasses supply only a layout id; onCreateView inflates it and onCreateDialog removes the
 * window title. The three public sizing methods all go through setParams, which centres the
 * window, makes its background transparent and applies the size, so they are meant to be called
 * after onCreateDialog has run, when getDialog() returns the dialog.
 */
package com.ralrobex.notificationmodule;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the framework (android.app) dialogs: inflates getLayoutResource() and sizes the window
 * through the *Params methods, which do nothing until the dialog exists.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @LayoutRes
    public abstract int getLayoutResource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not the inflater, places the view in its
        // window.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, so this is done while the
        // dialog is still empty.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void setParams(int width, int height) {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
    }

    /**
     * Centred, screen width less 72/375 of it, as high as its content.
     */
    public void normalParams() {
        // Integer math: 375 px gives 375 - 72 = 303, and 1080 px gives 1080 - 207 = 873.
        setParams(screenWidth() - screenWidth() * 72 / 375, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Centred, 70% by 40% of the screen width.
     */
    public void transParams() {
        // Both sides follow the width, so 1080 px gives 756 by 432.
        setParams((int) (screenWidth() * 0.7), (int) (screenWidth() * 0.4));
    }

    /**
     * The whole screen, drawn under the status bar.
     */
    public void fullScreenParams() {
        if (getDialog() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getDialog().getWindow();
            // These flags let the content reach under the status bar while the window draws the
            // bar's background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}

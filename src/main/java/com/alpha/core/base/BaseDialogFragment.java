/*
 * Base dialog fragment that inflates getLayoutResource() as its content, removes the dialog title,
 * and offers several presets for the dialog window's gravity, size, background and animation.
 * onCreate computes a default width from the screen width, used by addLinkParams and normalParams.
 * The preset methods act on getDialog(), so they take effect only once the dialog exists; show()
 * swallows exceptions so a failed show leaves no dialog and does not throw.
 */
package com.alpha.core.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alipha.core.base.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Default dialog size from calc(): the width scales with the screen and the height stays
     * WRAP_CONTENT.
     */
    public int mWidth;
    public int mHeight;

    /**
     * @return 返回dialog布局Id
     */
    @LayoutRes
    public abstract int getLayoutResource();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each onCreate, so the width follows the screen width at that moment.
        calc();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    /**
     * Centered, mWidth by mHeight, transparent background, window animation unchanged; returns
     * early when no dialog exists.
     */
    public void addLinkParams() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = mWidth;
        params.height = mHeight;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
    }

    public void calc() {
        mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        int screenWidth = BaseUtils.getScreenWidth(getActivity());
        // Keeps 303/375 of the screen width using integer math: 1080 gives 1080 - 77760/375 = 1080
        // - 207 = 873.
        mWidth = screenWidth - screenWidth * 72 / 375;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is added, so it is done
        // right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void transParams() {
        int screenWidth = BaseUtils.getScreenWidth(getActivity());
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.Base_Dialog_Animation;
        params.gravity = Gravity.CENTER;
        // Both sizes derive from the screen width: 1080 gives 756 by 432. Unlike the other
        // presets, there is no null check on getDialog().
        params.width = (int) (screenWidth * 0.7);
        params.height = (int) (screenWidth * 0.4);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
    }

    public void normalParams() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.Base_Dialog_Animation;
        params.gravity = Gravity.CENTER;
        params.width = mWidth;
        params.height = mHeight;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
    }

    public void shareParams() {
        shareParams(0);
    }

    /**
     * An anim of 0 keeps whatever window animation is already set.
     */
    public void shareParams(@StyleRes int anim) {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (anim != 0) {
            params.windowAnimations = anim;
        }
        // Bottom-anchored, full width and content height.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
    }

    public void fullScreenParams() {
        fullScreenParams(true, false);
    }

    /**
     * Lollipop and later lay the dialog out behind the status bar; isSetStatusBar only decides
     * whether the base dialog animation is applied. There is no null check on getDialog().
     */
    public void fullScreenParams(boolean isTransparent, boolean isSetStatusBar) {
        Window window = getDialog().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (isSetStatusBar) {
            params.windowAnimations = R.style.Base_Dialog_Animation;
        }
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // When isTransparent is false the window keeps its theme background.
        if (isTransparent) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        window.setAttributes(params);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Exceptions from the superclass show are printed and dropped, so the caller is never
            // told that the dialog did not appear.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

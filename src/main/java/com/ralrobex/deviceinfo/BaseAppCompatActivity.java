/*
 * Abstract activity base that draws content under the status bar and chooses the status bar's look
 * before setting the subclass layout. Subclasses supply layoutResource and can override
 * isLightMode, statusBarBackgroundResource and statusBarColor to change how onCreate styles the
 * bar. Status bar background changes are deferred to the decor view's next layout, when the
 * platform status bar background view can be found. That view is then cached in statusBarView.
 * Static helpers switch a window between light and dark status bar icons and transparent layouts.
 */
package com.ralrobex.deviceinfo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Inflated by onCreate only after all window flags are set.
     */
    public abstract int layoutResource();

    /**
     * Used only when statusBarBackgroundResource returns 0; a result of 0 here leaves the bar
     * color unchanged.
     */
    public int statusBarColor() {
        return 0;
    }

    /**
     * Cached platform status bar background view; null until the first layout listener finds it.
     */
    public View statusBarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the translucent flag and drawing system bar backgrounds lets the app color the
        // bar itself, while the layout flags let content extend under it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // After LOLLIPOP not translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        if (isLightMode()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23+ in light mode, LIGHT_STATUS_BAR is added to the flags set above.
                    getWindow().getDecorView().setSystemUiVisibility(
                            getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The default resource here is non-zero, so this branch runs unless a subclass returns 0.
        if (statusBarBackgroundResource() != 0) {
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (getStatusBarView(BaseAppCompatActivity.this) == null) {
                        // The platform view is found by its name under the "android" package
                        // because it has no public constant; the result is cached, so later
                        // listeners skip this lookup.
                        int statusBarBackground = getResources().getIdentifier("statusBarBackground", "id", "android");
                        setStatusBarView(BaseAppCompatActivity.this, getWindow().findViewById(statusBarBackground));
                    }
                    if (getStatusBarView(BaseAppCompatActivity.this) != null) {
                        getStatusBarView(BaseAppCompatActivity.this).setBackgroundResource(statusBarBackgroundResource());
                    }
                    // Removing the listener makes it run once, on the first layout after
                    // registration.
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        } else {
            if (statusBarColor() != 0) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(statusBarColor());
                }
            }
        }

        // Runs last, so subclasses can call findViewById right after super.onCreate.
        setContentView(layoutResource());
    }

    public boolean isLightMode() {
        return false;
    }


    /**
     * Delegates with transparent set to false, so only the visibility flags change.
     */
    public void setDarkMode(Activity activity) {
        setDarkMode(activity, false);
    }

    public void setLightMode(Activity activity) {
        setLightMode(activity, false);
    }

    public void setDarkMode(Activity activity, boolean transparent) {
        if (transparent) {
            BaseAppCompatActivity.setTransparent(activity);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Replaces all system UI flags instead of OR-ing them, which drops LAYOUT_STABLE
                // and LIGHT_STATUS_BAR set in onCreate.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLightMode(Activity activity, boolean transparent) {
        if (transparent) {
            BaseAppCompatActivity.setTransparent(activity);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Also replaces the flags wholesale, leaving only light icons and fullscreen
                // layout.
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int statusBarBackgroundResource() {
        return R.drawable.background_transparent;
    }

    /**
     * Applies only to direct ViewGroup children of the content frame; with on false they are not
     * padded for system bars, so content draws beneath the status bar.
     */
    public static void setRootView(Activity activity, boolean on) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(on);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    public static void setTransparent(Activity activity) {
        // Below KitKat, the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        transparentStatusBar(activity);
        setRootView(activity, false);
    }

    /**
     * Net effect on API 21+: the translucent flag is cleared and the status bar color is
     * transparent.
     * On API 19–20 only the translucent flag is set.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void transparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only when the window draws system bar backgrounds and
            // is not translucent, which is why both flags are adjusted first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Static accessors for the per-instance cache, used by the layout listeners.
     */
    public static View getStatusBarView(BaseAppCompatActivity activity) {
        return activity.statusBarView;
    }

    public static View setStatusBarView(BaseAppCompatActivity activity, View view) {
        activity.statusBarView = view;
        return activity.statusBarView;
    }


    public void updateStatusBarViewBackgroundResource() {
        // Like the block in onCreate, this waits for the decor view's next layout change and has
        // no effect until one happens.
        if (statusBarBackgroundResource() != 0) {
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (getStatusBarView(BaseAppCompatActivity.this) == null) {
                        int statusBarBackground = getResources().getIdentifier("statusBarBackground", "id", "android");
                        setStatusBarView(BaseAppCompatActivity.this, getWindow().findViewById(statusBarBackground));
                    }
                    if (getStatusBarView(BaseAppCompatActivity.this) != null) {
                        getStatusBarView(BaseAppCompatActivity.this).setBackgroundResource(statusBarBackgroundResource());
                    }
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        }
    }


    /**
     * Skips the zero check, so passing 0 clears the status bar background, since
     * setBackgroundResource(0) removes it.
     */
    public void setStatusBarViewBackgroundResource(final int resId) {
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (getStatusBarView(BaseAppCompatActivity.this) == null) {
                    int statusBarBackground = getResources().getIdentifier("statusBarBackground", "id", "android");
                    setStatusBarView(BaseAppCompatActivity.this, getWindow().findViewById(statusBarBackground));
                }
                if (getStatusBarView(BaseAppCompatActivity.this) != null) {
                    getStatusBarView(BaseAppCompatActivity.this).setBackgroundResource(resId);
                }
                getWindow().getDecorView().removeOnLayoutChangeListener(this);
            }
        });
    }

}

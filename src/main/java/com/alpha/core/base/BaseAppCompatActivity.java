/*
 * Base activity that prepares the window's status bar in onCreate before inflating the subclass
 * layout from layoutResource(). On Lollipop and later the content is laid out behind the status
 * bar; subclasses then choose dark icons through isLightMode and either a drawable for the system
 * status bar background view or a plain color. The drawable path waits for the decor view's next
 * layout, looks up the platform "statusBarBackground" view, caches it in statusBarView and removes
 * its listener so it runs once. Static helpers make any activity's status bar transparent or
 * switch its icon mode.
 */
package com.alpha.core.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * base activity
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Cached system status bar background view; null until one of the layout listeners finds it,
     * and it stays null if the lookup fails.
     */
    public View statusBarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let content draw under the status bar and let the window paint the bar
        // itself, which setStatusBarColor needs below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (isLightMode()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decorView = getWindow().getDecorView();
                    // OR-ing onto the current visibility keeps the layout flags set above; light
                    // status bar needs Marshmallow, so older versions keep light icons.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A nonzero drawable takes precedence, and statusBarColor() is then ignored; because 0
        // means "none", a color value of 0 can't be requested.
        if (statusBarBackgroundResource() != 0) {
            getWindow().getDecorView().addOnLayoutChangeListener(new View
                    .OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                        oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The view is looked up once and reused from the cache on later listener runs.
                    if (getStatusBarView(BaseAppCompatActivity.this) == null) {
                        setStatusBarView(BaseAppCompatActivity.this, getWindow().findViewById
                                (getResources().getIdentifier("statusBarBackground", "id", "android")));
                    }
                    if (getStatusBarView(BaseAppCompatActivity.this) != null) {
                        getStatusBarView(BaseAppCompatActivity.this).setBackgroundResource(statusBarBackgroundResource());
                    }
                    // Removing the listener makes each registration a single-shot action on the
                    // next layout pass.
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        } else if (statusBarColor() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The color path needs Lollipop; below it nothing is applied.
            getWindow().setStatusBarColor(statusBarColor());
        }
        // The content view is set only after the window flags, so the first layout already uses
        // them.
        setContentView(layoutResource());
    }

    /**
     * Layout resource passed to setContentView at the end of onCreate.
     */
    public abstract int layoutResource();

    /**
     * Status bar color override; 0, the default, leaves the color unset.
     */
    public int statusBarColor() {
        return 0;
    }

    /**
     * Drawable for the status bar background view; 0, the default, disables the drawable path.
     */
    public int statusBarBackgroundResource() {
        return 0;
    }

    /**
     * Re-applies statusBarBackgroundResource(), read when the next layout happens, so a subclass
     * can change its return value and then call this; nothing happens until the decor view lays
     * out again.
     */
    public void updateStatusBarViewBackgroundResource() {
        if (statusBarBackgroundResource() != 0) {
            getWindow().getDecorView().addOnLayoutChangeListener(new View
                    .OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                        oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (getStatusBarView(BaseAppCompatActivity.this) == null) {
                        setStatusBarView(BaseAppCompatActivity.this, getWindow().findViewById
                                (getResources().getIdentifier("statusBarBackground", "id", "android")));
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
     * Same single-shot lookup, but applies the given drawable even when
     * statusBarBackgroundResource() returns 0.
     */
    public void setStatusBarViewBackgroundResource(final @DrawableRes int res) {
        getWindow().getDecorView().addOnLayoutChangeListener(new View
                .OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                    oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (getStatusBarView(BaseAppCompatActivity.this) == null) {
                    setStatusBarView(BaseAppCompatActivity.this, getWindow().findViewById
                            (getResources().getIdentifier("statusBarBackground", "id", "android")));
                }
                if (getStatusBarView(BaseAppCompatActivity.this) != null) {
                    getStatusBarView(BaseAppCompatActivity.this).setBackgroundResource(res);
                }
                getWindow().getDecorView().removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Override to return true for dark status bar icons; onCreate reads it once.
     */
    public boolean isLightMode() {
        return false;
    }

    public void setDarkMode(Activity activity) {
        setDarkMode(activity, false);
    }

    /**
     * Works on the given activity, not necessarily this one; the whole visibility is replaced by
     * the layout-fullscreen flag alone, which drops the light status bar flag and LAYOUT_STABLE.
     */
    public void setDarkMode(Activity activity, boolean isTransparent) {
        if (isTransparent) {
            setTransparent(activity);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLightMode(Activity activity) {
        setLightMode(activity, false);
    }

    /**
     * Replaces the visibility with light status bar and layout fullscreen; like setDarkMode it
     * only takes effect on Marshmallow and later.
     */
    public void setLightMode(Activity activity, boolean isTransparent) {
        if (isTransparent) {
            setTransparent(activity);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                     | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTransparent(Activity activity) {
        // Below KitKat the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        transparentStatusBar(activity);
        setRootView(activity, false);
    }

    /**
     * Only direct ViewGroup children of the content frame are changed; passing false lets them
     * extend under the status bar.
     */
    public static void setRootView(Activity activity, boolean isFitsSystemWindows) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(isFitsSystemWindows);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public static void transparentStatusBar(Activity activity) {
        // Lollipop and later paint the bar with a transparent color; KitKat can only use the
        // translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Static accessors for the cached view, used by the layout listeners; the setter returns the
     * view it stored.
     */
    public static View getStatusBarView(BaseAppCompatActivity baseAppCompatActivity) {
        return baseAppCompatActivity.statusBarView;
    }

    public static View setStatusBarView(BaseAppCompatActivity baseAppCompatActivity, View
            statusBarView) {
        baseAppCompatActivity.statusBarView = statusBarView;
        return statusBarView;
    }
}

/*
 * Base activity that sets up the status bar in onCreate before inflating the subclass layout. On
 * Lollipop and later it lays content under the status bar and lets the window draw the bar
 * background. Subclasses steer this through overridable hooks: the required layoutResource, plus
 * statusBarColor, statusBarBackgroundResource and isLightMode, where 0 or false means "leave as
 * is". The system status-bar background view is found only after layout. A one-shot layout
 * listener therefore looks it up by the framework id name, caches it in statusBarBackground,
 * paints it and then unregisters itself. Static helpers make the bar transparent and reset the
 * root's fitsSystemWindows, and the dark/light mode methods overwrite the system UI flags.
 */
package com.ralrobex.notificationmodule;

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

public abstract class BaseAppCompatActivity extends AppCompatActivity{
    /**
     * Caches the framework status-bar background view; it stays null until a layout listener's
     * lookup finds it, and later paints reuse it.
     */
    public View statusBarBackground;
    public static View getStatusBarBackground(BaseAppCompatActivity baseAppCompatActivity) {
        return baseAppCompatActivity.statusBarBackground;
    }

    /**
     * Returns the value it was given, so a caller can store and use the view in one expression.
     */
    public static View setStatusBarBackground(BaseAppCompatActivity baseAppCompatActivity, View statusBarBackground) {
        baseAppCompatActivity.statusBarBackground = statusBarBackground;
        return statusBarBackground;
    }

    /**
     * For each ViewGroup child of the content frame, fitsSystemWindows follows fitSystemWindow, while
     * clipToPadding is always set to true.
     */
    public static void setRootView(Activity activity, boolean fitSystemWindow) {
        // Only direct children of the content frame are touched, so this must run after
        // setContentView or the loop finds nothing to change.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(fitSystemWindow);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    public static void setTransparent(Activity activity) {
        // Below KitKat nothing happens: neither the translucency flag nor the root-view change is
        // applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        transparentStatusBar(activity);
        setRootView(activity, false);
    }

    /**
     * Set transparent status bar.
     *
     * @param activity current activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void transparentStatusBar(Activity activity) {
        // Lollipop and later can colour the bar directly, so translucency is cleared in favour of
        // a transparent colour; KitKat has only the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setSystemUiVisibility replaces the whole flag set; the light-bar block below ORs
            // onto these flags instead of overwriting them.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // On M and above, LIGHT_STATUS_BAR is added to the flags set above.
        if (isLightMode()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A background resource takes precedence; the plain colour applies only when no resource
        // is given and the device is Lollipop or later.
        if (statusBarBackgroundResource() != 0) {
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (getStatusBarBackground(BaseAppCompatActivity.this) == null) {
                        // If this lookup finds no view, nothing is painted, and because the
                        // listener still removes itself there is no retry on a later layout.
                        int resId = getResources().getIdentifier("statusBarBackground", "id", "android");
                        setStatusBarBackground(BaseAppCompatActivity.this, getWindow().findViewById(resId));
                    }
                    if (getStatusBarBackground(BaseAppCompatActivity.this) != null) {
                        getStatusBarBackground(BaseAppCompatActivity.this).setBackgroundResource(statusBarBackgroundResource());
                    }
                    // Removing the listener after its first call means the background is painted
                    // once. Later changes need updateStatusBarViewBackgroundResource or
                    // setStatusBarViewBackgroundResource.
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        } else if (statusBarColor() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor());
        }
        // The listener is registered before the content is set, so the layout pass that follows
        // inflation triggers it.
        setContentView(layoutResource());
    }

    /**
     * The Layout resource id of Activity.
     */
    public abstract int layoutResource();

    /**
     * The StatusBar color.
     */
    public int statusBarColor() {
        // Returning 0 skips setting a status bar colour.
        return 0;
    }

    /**
     * statusBarBackground resource.
     */
    public int statusBarBackgroundResource() {
        // A non-zero value turns on the layout-time painting in onCreate and overrides
        // statusBarColor.
        return 0;
    }

    /**
     * Activity whether use lightMode
     */
    public boolean isLightMode() {
        // Returning true adds the light status bar flag on M and later during onCreate.
        return false;
    }

    /**
     * Should be used on dark background
     */
    public void setDarkMode(Activity activity) {
        // Delegates with isTransparent false, so only the flag change below applies.
        setDarkMode(activity, false);
    }

    /**
     * Should be used on dark background
     */
    public void setDarkMode(Activity activity, boolean isTransparent) {
        if (isTransparent) {
            setTransparent(activity);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This replaces all system UI flags with LAYOUT_FULLSCREEN alone, dropping
                // LAYOUT_STABLE and any light-bar flag set in onCreate. Below M only the optional
                // transparency step has an effect.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Should be used on light background
     */
    public void setLightMode(Activity activity) {
        // Delegates with isTransparent false.
        setLightMode(activity, false);
    }

    /**
     * Should be used on light background
     */
    public void setLightMode(Activity activity, boolean isTransparent) {
        if (isTransparent) {
            setTransparent(activity);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This replaces the flag set with the light-bar and fullscreen flags, so
                // LAYOUT_STABLE from onCreate is no longer set.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same one-shot pattern as in onCreate, but paints the given resource rather than the hook's.
     * It takes effect on the next layout pass of the decor view, not immediately.
     */
    public void setStatusBarViewBackgroundResource(int resId) {
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (getStatusBarBackground(BaseAppCompatActivity.this) == null) {
                    int identifier = getResources().getIdentifier("statusBarBackground", "id", "android");
                    setStatusBarBackground(BaseAppCompatActivity.this, getWindow().findViewById(identifier));
                }
                if (getStatusBarBackground(BaseAppCompatActivity.this) != null) {
                    getStatusBarBackground(BaseAppCompatActivity.this).setBackgroundResource(resId);
                }
                getWindow().getDecorView().removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Re-applies the current statusBarBackgroundResource value on the next layout, for use after
     * the hook's result changes; when the hook returns 0, no listener is added.
     */
    public void updateStatusBarViewBackgroundResource() {
        if (statusBarBackgroundResource() != 0) {
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (getStatusBarBackground(BaseAppCompatActivity.this) == null) {
                        int resId = getResources().getIdentifier("statusBarBackground", "id", "android");
                        setStatusBarBackground(BaseAppCompatActivity.this, getWindow().findViewById(resId));
                    }
                    if (getStatusBarBackground(BaseAppCompatActivity.this) != null) {
                        getStatusBarBackground(BaseAppCompatActivity.this).setBackgroundResource(statusBarBackgroundResource());
                    }
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
        }
    }
}

/*
 * Configures the status bar before inflating the subclass's layout. On Lollipop and later,
 * onCreate lets content draw under the status bar and, when isLightMode() is true on M and later,
 * requests dark status-bar icons. It then either paints the platform status-bar background view
 * with a drawable on the first layout pass or sets a flat color, and only then calls
 * setContentView(layoutResource()). Subclasses steer all of this through the overridable hooks,
 * and statusBarView caches the platform view so later one-shot layout listeners reuse it.
 */
package com.ralrobex.cleanmodule.view.base;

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
	 * Filled lazily by the layout listeners from the platform id "statusBarBackground"; stays null
	 * if the window has no such view, in which case the drawable is simply not applied.
	 */
	public View statusBarView;

	/**
	 * Only direct ViewGroup children of the content frame are touched; other children are skipped.
	 * Before setContentView the frame has no children and the loop does nothing.
	 */
	public static void setRootView(Activity activity, boolean fitSystemWindows) {
		ViewGroup parent = activity.findViewById(android.R.id.content);
		for (int i = 0, count = parent.getChildCount(); i < count; i++) {
			View childView = parent.getChildAt(i);
			if (childView instanceof ViewGroup) {
				childView.setFitsSystemWindows(fitSystemWindows);
				((ViewGroup) childView).setClipToPadding(true);
			}
		}
	}

	/***
	 * 设置状态栏透明
	 */
	public static void setTransparent(Activity activity) {
		// The translucent-status flag used below does not exist before KitKat, so older devices
		// are left unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		transparentStatusBar(activity);
		// Passing false lets the layout extend under the bar that was just made transparent.
		setRootView(activity, false);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void transparentStatusBar(Activity activity) {
		// Lollipop and later can paint the bar background itself, so translucency is cleared and
		// the color set to transparent; KitKat only offers the translucent flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//5.0 以上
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

		// The two layout flags let content draw behind the status bar, while
		// DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar's own background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}

		if (isLightMode()) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// The light flag is OR-ed into the current visibility so the layout flags set
					// just above are kept.
					getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A drawable wins over statusBarColor(); when both hooks return nonzero, only the drawable
		// is applied. The platform bar view exists only after the decor is laid out, so the lookup
		// waits for a layout change.
		if (statusBarBackgroundResource() != 0) {
			getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					if (statusBarView == null) {
						statusBarView = getWindow().findViewById(getResources().getIdentifier("statusBarBackground", "id", "android"));
					}
					if (statusBarView != null) {
						statusBarView.setBackgroundResource(statusBarBackgroundResource());
					}
					// The listener removes itself after one run; a later drawable change needs
					// updateStatusBarViewBackgroundResource().
					getWindow().getDecorView().removeOnLayoutChangeListener(this);
				}
			});
		} else if (statusBarColor() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(statusBarColor());
		}

		// Runs after the window flags are set, so subclasses must call super.onCreate before any
		// findViewById.
		setContentView(layoutResource());
	}

	public abstract int layoutResource();

	public int statusBarBackgroundResource() {
		return 0;
	}

	public int statusBarColor() {
		return 0;
	}

	public boolean isLightMode() {
		return false;
	}

	public void setDarkMode(Activity activity) {
		setDarkMode(activity, false);
	}

	/**
	 * The visibility is assigned, not OR-ed, so the light-icon flag and LAYOUT_STABLE from
	 * onCreate are cleared and only LAYOUT_FULLSCREEN remains.
	 */
	public void setDarkMode(Activity activity, boolean hideStatusBar) {
		if (hideStatusBar) {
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
	 * Like setDarkMode, but the assigned value also carries the light-status-bar flag; every other
	 * visibility flag is dropped.
	 */
	public void setLightMode(Activity activity, boolean hideStatusBar) {
		if (hideStatusBar) {
			setTransparent(activity);
		}
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				activity.getWindow().getDecorView().setSystemUiVisibility(flag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller's drawable is applied at the decor's next layout change, not immediately, and
	 * only once.
	 */
	public void setStatusBarViewBackgroundResource(final int backgroundRes) {
		getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (statusBarView == null) {
					statusBarView = getWindow().findViewById(getResources().getIdentifier("statusBarBackground", "id", "android"));
				}
				if (statusBarView != null) {
					statusBarView.setBackgroundResource(backgroundRes);
				}
				getWindow().getDecorView().removeOnLayoutChangeListener(this);
			}
		});
	}

	/**
	 * Re-applies the current statusBarBackgroundResource() on the next layout; does nothing when
	 * the hook returns 0.
	 */
	public void updateStatusBarViewBackgroundResource() {
		if (statusBarBackgroundResource() != 0) {
			getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					if (statusBarView == null) {
						statusBarView = getWindow().findViewById(getResources().getIdentifier("statusBarBackground", "id", "android"));
					}
					if (statusBarView != null) {
						statusBarView.setBackgroundResource(statusBarBackgroundResource());
					}
					getWindow().getDecorView().removeOnLayoutChangeListener(this);
				}
			});
		}
	}
}

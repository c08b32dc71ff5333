/*
 * Base activity that makes the status bar draw over the content, optionally with dark icons, and
 * gives it a background before the subclass layout is set. Subclasses supply the layout through
 * layoutResource and may override statusBarColor, statusBarBackgroundResource and isLightMode;
 * onCreate reads these before the subclass's own onCreate body runs, so they must not rely on
 * state set later. The system status-bar background view is found after a layout pass and cached
 * in statusBarView, which the background helpers reuse. The static helpers make the bar
 * transparent on any activity, and the mode setters switch its icon style.
 */
package com.ralrobex.appmanager;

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
  public abstract int layoutResource();
  public View statusBarView;
  /**
   * Static accessors for statusBarView, used from the anonymous listeners; the setter returns the
   * value just stored.
   */
  public static View getStatusBarView(BaseAppCompatActivity baseAppCompatActivity){
    return baseAppCompatActivity.statusBarView;
  }
  public static View setStatusBarView(BaseAppCompatActivity baseAppCompatActivity,View statusBar){
    baseAppCompatActivity.statusBarView=statusBar;
    return baseAppCompatActivity.statusBarView;
  }
  /**
   * 状态栏背景
   *
   * @return 颜色
   */
  public int statusBarColor(){
    // Transparent black; applied only when statusBarBackgroundResource returns 0, since the
    // background resource takes precedence.
    return 0x00000000;
  }
  /**
   * 状态栏背景图片
   *
   * @return 图片资源
   */
  public int statusBarBackgroundResource(){
    return R.drawable.background_transparent;
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // Layout stable plus layout fullscreen lets content extend under the status bar while the
      // reported insets stay fixed.
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    if(isLightMode()){
    try {
      // In light mode LIGHT_STATUS_BAR is added to the flags set above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    }
    // The default resource is non-zero, so by default this branch runs and statusBarColor is
    // ignored.
    if (statusBarBackgroundResource()!=0) {
      getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          // The status-bar view exists only after the window is laid out, so it is looked up here
          // by its platform id name and cached; if it is not found it stays null and nothing is
          // painted.
          if(getStatusBarView(BaseAppCompatActivity.this)==null){
            int statusBarId = getResources().
                    getIdentifier("statusBarBackground", "id", "android");
            setStatusBarView(BaseAppCompatActivity.this,getWindow().findViewById(statusBarId));
          }
          if(getStatusBarView(BaseAppCompatActivity.this)!=null) {
            getStatusBarView(BaseAppCompatActivity.this).setBackgroundResource(statusBarBackgroundResource());
          }
          // Removing itself makes the listener act on a single layout pass.
          getWindow().getDecorView().removeOnLayoutChangeListener(this);
        }
      });
    }else if (statusBarColor()!=0){
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().setStatusBarColor(statusBarColor());
      }
    }
    // Set last so a subclass can call findViewById right after super.onCreate.
    setContentView(layoutResource());
  }
  public void setLightMode(Activity activity) {
    setLightMode(activity, false);
  }
  public void setDarkMode(Activity activity) {
    setDarkMode(activity, false);
  }
  public void setDarkMode(Activity activity, boolean transparent) {
    if (transparent) {
      setTransparent(activity);
    }
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Replaces all visibility flags with fullscreen layout alone, which clears light-status
        // icons and the stable flag set in onCreate.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void setLightMode(Activity activity, boolean transparent) {
    if (transparent) {
      setTransparent(activity);
    }
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Also overwrites the flags rather than adding to them, unlike the light-mode step in
        // onCreate.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public boolean isLightMode() {
    return false;
  }
  /**
   * Applies resId on the next layout pass rather than at once; when no status-bar view can be
   * found, the call has no effect.
   */
  public void setStatusBarViewBackgroundResource(int resId){
    getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(getStatusBarView(BaseAppCompatActivity.this)==null){
          int statusBarId = getResources().
                  getIdentifier("statusBarBackground", "id", "android");
          setStatusBarView(BaseAppCompatActivity.this,getWindow().findViewById(statusBarId));
        }
        if(getStatusBarView(BaseAppCompatActivity.this)!=null) {
          getStatusBarView(BaseAppCompatActivity.this).setBackgroundResource(resId);
        }
        getWindow().getDecorView().removeOnLayoutChangeListener(this);
      }
    });
  }
  /**
   * Reapplies statusBarBackgroundResource, for subclasses whose override returns a different
   * drawable over time.
   */
  public void updateStatusBarViewBackgroundResource(){
    if (statusBarBackgroundResource()!=0) {
      getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          if(getStatusBarView(BaseAppCompatActivity.this)==null){
            int statusBarId = getResources().
                    getIdentifier("statusBarBackground", "id", "android");
            setStatusBarView(BaseAppCompatActivity.this,getWindow().findViewById(statusBarId));
          }
          if(getStatusBarView(BaseAppCompatActivity.this)!=null) {
            getStatusBarView(BaseAppCompatActivity.this).setBackgroundResource(statusBarBackgroundResource());
          }
          getWindow().getDecorView().removeOnLayoutChangeListener(this);
        }
      });
    }
  }
  public static void setTransparent(Activity activity) {

    // Below KitKat neither a translucent nor a transparent status bar is available, so nothing
    // changes.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return;
    }
    transparentStatusBar(activity);
    setRootView(activity, false);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static void transparentStatusBar(Activity activity) {
    // From Lollipop the bar is painted fully transparent; on KitKat only the translucent flag
    // exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }
  public static void setRootView(Activity activity, boolean fitSystemWindow) {
    ViewGroup parent = activity.findViewById(android.R.id.content);
    // Only ViewGroup children of the content frame are changed; passing false lets them draw
    // beneath the status bar.
    for (int i = 0, count = parent.getChildCount(); i < count; i++) {
      View childView = parent.getChildAt(i);
      if (childView instanceof ViewGroup) {
        childView.setFitsSystemWindows(fitSystemWindow);
        ((ViewGroup) childView).setClipToPadding(true);
      }
    }
  }
}

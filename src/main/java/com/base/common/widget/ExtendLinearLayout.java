/*
 * A LinearLayout that behaves like its parent but logs its measure, layout and draw passes and its
 * animation changes under the tag ExtendLinearLayout. Each pass also logs whatever animation is
 * currently attached.
 */
package com.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class ExtendLinearLayout extends LinearLayout {
  public ExtendLinearLayout(Context context) {
    super(context);
  }

  public ExtendLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ExtendLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public ExtendLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * getAnimation returns null when no animation is set, and that is logged as "null".
   */
  public final void printCurrentAnimation() {
    Log.d("ExtendLinearLayout", "printCurrentAnimation " + getAnimation());
  }

  @Override public void clearAnimation() {
    Log.d("ExtendLinearLayout", "clearAnimation");
    super.clearAnimation();
  }

  @Override public void onDetachedFromWindow() {
    Log.d("ExtendLinearLayout", "onDetachedFromWindow");
    // The exception is never thrown. It is built only to capture the current call stack, so the
    // log shows, one frame per line, which calls led to the detach.
    Exception e = new Exception();
    for (StackTraceElement ste : e.getStackTrace()) {
      Log.d("ExtendLinearLayout", "onDetachedFromWindow " + ste.toString() + ste.getLineNumber());
    }

    super.onDetachedFromWindow();
  }

  /**
   * Logging after super means each entry marks a finished pass. onDraw runs on every redraw, so it
   * writes an entry each time.
   */
  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Log.d("ExtendLinearLayout", "onDraw");
    printCurrentAnimation();
  }

  @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    Log.d("ExtendLinearLayout", "onLayout");
    printCurrentAnimation();
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Log.d("ExtendLinearLayout", "onMeasure");
    printCurrentAnimation();
  }

  /**
   * Logs before handing over, so the incoming animation is recorded, including null.
   */
  @Override public void setAnimation(Animation animation) {
    Log.d("ExtendLinearLayout", "setAnimation animation = " + animation);
    super.setAnimation(animation);
  }
}

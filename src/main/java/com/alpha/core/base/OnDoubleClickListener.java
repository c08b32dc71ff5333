/*
 * Touch listener that counts ACTION_DOWN events and calls the callback when two presses come
 * within 300 ms. Example: presses at 1000 and 1250 ms differ by 250, so the callback fires and the
 * counters reset; presses at 1000 and 1400 ms differ by 400, so the second press becomes the new
 * first press with the count at 1.
 */
package com.alpha.core.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * 设置连续点击事件（一般用于双击）
 *
 */

public class OnDoubleClickListener implements View.OnTouchListener {

    public DoubleClickCallback callback;
    public final int doubleClickInterval = 300;
    public int clickCount = 0;
    public long firstClickTime = 0;
    public long secondClickTime = 0;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback doubleClickCallback) {
        callback = doubleClickCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            if (1 == clickCount) {
                firstClickTime = System.currentTimeMillis();
            } else if (2 == clickCount) {
                secondClickTime = System.currentTimeMillis();
                if (secondClickTime - firstClickTime < doubleClickInterval) {
                    if (callback != null) {
                        callback.onDoubleClick();
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                } else {
                    firstClickTime = secondClickTime;
                    clickCount = 1;
                }

                secondClickTime = 0;
            }
        }

        // Returning false leaves the touch unconsumed, so the view's normal click and touch
        // handling still runs.
        return false;
    }
}

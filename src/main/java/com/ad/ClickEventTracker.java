/*
 * Turns a pair of touch events into one ClickEvent of whole-pixel coordinates and hands it to the
 * callback. onClickDown starts a pending event and onClickUp completes it, so the two calls must
 * come in that order; replaceMacro then writes a finished event into a tracker url.
 */
package com.ad;

import android.text.TextUtils;
import android.view.MotionEvent;

/**
 * Records a touch down and up pair and reports it as one click.
 */
public class ClickEventTracker {

    public interface Callback {
        void onClick(ClickEvent event);
    }

    public final Callback callback;
    /**
     * Null between pairs. A second down before any up replaces the first, so only the last down of
     * a gesture is kept.
     */
    public ClickEvent pending;

    public ClickEventTracker(Callback callback) {
        this.callback = callback;
    }

    public void onClickDown(MotionEvent event) {
        pending = new ClickEvent();
        pending.downX = (int) event.getX();
        pending.downY = (int) event.getY();
    }

    /**
     * An up with no pending down is ignored. The pending event is cleared before the callback
     * runs, so a down made inside the callback starts a new pair.
     */
    public void onClickUp(MotionEvent event) {
        if (pending == null) {
            return;
        }
        // Coordinates are truncated by the int cast, e.g. an x of 12.7 becomes 12.
        pending.upX = (int) event.getX();
        pending.upY = (int) event.getY();
        ClickEvent done = pending;
        pending = null;
        if (callback != null) {
            callback.onClick(done);
        }
    }

    public static class ClickEvent {
        /**
         * Each coordinate stays -999 until set, so a macro of an unset field is replaced with
         * "-999".
         */
        public int downX = -999;
        public int downY = -999;
        public int upX = -999;
        public int upY = -999;

        /**
         * Puts the click's coordinates into a tracker url's __DOWN_X__, __DOWN_Y__, __UP_X__ and
         * __UP_Y__ macros.
         */
        public static String replaceMacro(String url, ClickEvent event) {
            // A null or empty url, or a null event, returns the url as given.
            if (TextUtils.isEmpty(url) || event == null) {
                return url;
            }
            return url.replace("__DOWN_X__", String.valueOf(event.downX))
                    .replace("__DOWN_Y__", String.valueOf(event.downY))
                    .replace("__UP_X__", String.valueOf(event.upX))
                    .replace("__UP_Y__", String.valueOf(event.upY));
        }
    }
}

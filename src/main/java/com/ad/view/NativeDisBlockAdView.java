/*
 * Passes each of the four view constructors straight through to NativeFeedAdView and adds no
 * behaviour of its own.
 */
package com.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * A native ad view for list items; subclasses choose what a detach does.
 */
public class NativeDisBlockAdView extends NativeFeedAdView {

    /**
     * Used when the view is built in code.
     */
    public NativeDisBlockAdView(@NonNull Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout.
     */
    public NativeDisBlockAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeDisBlockAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeDisBlockAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

/*
 * Feed-stream ad view that only adds the four standard view constructors and empties the
 * onDetachedAdView hook of its parent class.
 */
package com.ad.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

/**
 * feed流adview
 */
public class NativeFeedItemAdView extends NativeDisBlockAdView {

    public NativeFeedItemAdView(@NonNull Context context) {
        super(context);
    }

    public NativeFeedItemAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeFeedItemAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NativeFeedItemAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The empty body means whatever the parent class runs in this hook, such as destroy in
     * NativeFeedAdView, does not run for this view.
     */
    @Override
    public void onDetachedAdView() {
        // 此处复写不destroy
    }
}

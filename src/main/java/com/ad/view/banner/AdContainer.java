package com.ad.view.banner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a banner ad is put in, holding the ad it shows.
 */
public class AdContainer<T> extends FrameLayout {
    public T ad;

    public AdContainer(Context context) {
        super(context);
    }
}

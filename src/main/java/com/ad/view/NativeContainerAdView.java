package com.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The native ad view that NativeContainerSession puts into the caller's container.
 */
public class NativeContainerAdView extends NativeFeedAdView {

    public NativeContainerAdView(@NonNull Context context) {
        super(context);
    }
}

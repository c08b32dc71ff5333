package com.qq.e.comm.util;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ad.server.StandInAdWindow;

/** The plain "AD" view the stand-in's banners and template ads show. */
public final class StandInAdView {
    /** GDT's colour in the stand-ins. */
    public static final int COLOR = Color.rgb(0x1e, 0x88, 0xe5);

    public static TextView make(Context context) {
        return StandInAdWindow.adView(context, COLOR);
    }
}

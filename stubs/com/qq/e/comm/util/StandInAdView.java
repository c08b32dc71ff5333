package com.qq.e.comm.util;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The plain "AD" view the stand-in's banners and template ads show. */
public final class StandInAdView {
    public static TextView make(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        view.setTextColor(Color.WHITE);
        return view;
    }
}

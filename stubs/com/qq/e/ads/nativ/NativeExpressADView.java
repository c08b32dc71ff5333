package com.qq.e.ads.nativ;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandInAdView;

public class NativeExpressADView extends FrameLayout {
    private AdData boundData;

    public NativeExpressADView(Context context) {
        super(context);
    }

    /** The stand-in's template ad of a position: an "AD" view, bound to the position's data. */
    NativeExpressADView(Context context, final String posId) {
        this(context);
        addView(StandInAdView.make(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        boundData = new AdData() {
            @Override
            public String getTitle() {
                return "GDT stand-in";
            }

            @Override
            public String getDesc() {
                return "AD of " + posId;
            }
        };
    }

    public void render() {
    }

    public void destroy() {
    }

    public AdData getBoundData() {
        return boundData;
    }
}

package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A template ad of the stand-in: a plain "AD" view that renders at once and shows. */
final class StandInExpressAd implements TTNativeExpressAd {
    final TextView view;
    ExpressAdInteractionListener listener;

    StandInExpressAd(Context context) {
        view = TTAdSdk.adView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            }
        });
    }

    @Override
    public void setSlideIntervalTime(int millis) {
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, 0, 0);
            listener.onAdShow(view, getInteractionType());
        }
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }
}

/*
 * Shows a TouTiao interaction express ad over the given activity and exposes the wrapper's
 * listener as an interstitial action listener when it is one.
 */
package com.ad.vendor.tt;

import android.app.Activity;

import com.ad.SDKAdLoader;
import com.ad.config.InteractionAdSdkViewInterface;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * A TouTiao interstitial (interaction express) ad, shown over an activity once rendered.
 */
public class TTInteractionExpressADImpl extends ToutiaoExpressADViewWrapper implements InteractionAdSdkViewInterface {

    public TTInteractionExpressADImpl(TTNativeExpressAd ad, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        super(ad, wrapper);
    }

    @Override
    public void render(Activity activity) {
        // The express ad shows itself over the activity passed in.
        expressAd.showInteractionExpressAd(activity);
    }

    @Override
    public ActionListener getInteractActionListener() {
        // Null when the listener held by the base wrapper is not an ActionListener, so callers
        // need a null check.
        return mListener instanceof ActionListener ? (ActionListener) mListener : null;
    }
}

/*
 * Shows an interstitial over a given Activity. Its listener also hears the close, and the
 * ActionListener from getInteractActionListener adds close-button and translation-view clicks.
 */
package com.ad.config;

import android.app.Activity;

/**
 * An interstitial ad, shown over an activity.
 */
public interface InteractionAdSdkViewInterface extends AdSdkViewInterface {
    void render(Activity activity);

    ActionListener getInteractActionListener();

    interface AdInteractiveListener extends AdSdkViewInterface.AdInteractiveListener {
        void onAdClose();
    }

    interface ActionListener extends AdInteractiveListener {
        void onActionCloseClick();

        void onTranslationViewClick();
    }
}

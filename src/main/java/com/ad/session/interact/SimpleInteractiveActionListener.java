/*
 * Gives each interstitial action callback an empty body, so a subclass overrides only the events
 * it needs.
 */
package com.ad.session.interact;

import android.app.Activity;

import com.ad.config.InteractionAdSdkViewInterface;

/**
 * An ActionListener that does nothing; override what is needed.
 */
public class SimpleInteractiveActionListener implements InteractionAdSdkViewInterface.ActionListener {
    @Override
    public void onActionCloseClick() {
    }

    @Override
    public void onTranslationViewClick() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdDislikeClick() {
    }

    @Override
    public Activity getActivity() {
        // No activity unless a subclass returns one, so whoever reads it must allow null.
        return null;
    }
}

/*
 * Loads an interaction ad and shows it at most once, in a resumed activity. connect sends an
 * SdkNetRequest. On a view-style load it keeps the ad view, attaches internalActionListener and
 * relays the event to adRequest; if render already supplied a still-referenced activity, it
 * renders immediately. render records the activity weakly, calls the TT or GDT wrapper's own
 * render method, and registers with a LifecycleOwner activity so that ON_DESTROY destroys that
 * wrapper. The other request callbacks are relayed to adRequest when it is set.
 */
package com.ad.session.interact;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.ad.config.InteractionAdSdkViewInterface;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.network.SdkNetRequest;
import com.ad.session.ConnectSession;
import com.ad.session.SessionBuilder;
import com.ad.utils.StringUtils;
import com.ad.vendor.gdt.GdtInteractViewWrapper;
import com.ad.vendor.tt.TTInteractionExpressADImpl;
import com.base.common.tools.system.ActivityUtil;

import java.lang.ref.WeakReference;

public class InteractionSession implements ConnectSession, LifecycleObserver {

    private final Context context;
    private final BoringRequestExtras extras;
    private final RequestType requestType;
    private final InteractionAdRequest adRequest;
    private final InteractionAdSdkViewInterface.ActionListener userActionListener;

    /**
     * Set only when a vendor render call is made, which makes showing one-shot; a render call
     * before load, or while not resumed, leaves it false, so a later call can still show the ad.
     */
    private boolean rendered;

    /**
     * Weak, so the session does not hold the activity; set on every render call, even one that
     * shows nothing, so the load callback can render later.
     */
    private WeakReference<Activity> activityRef;

    private AdSdkViewInterface adView;

    public InteractionSession(Builder builder) {

        // The builder's context drives the request; the activity arrives separately through
        // render.
        this.context = builder.context;
        this.userActionListener = builder.listener;
        this.adRequest = builder.adRequest;
        this.requestType = builder.requestType;
        this.extras = builder.extras;
    }

    @Override
    public void connect() {
        new SdkNetRequest.Builder()
                .ctx(context)
                .extras(extras)
                .requestType(requestType)
                .requestId(StringUtils.requireIdNotNull(extras, requestType))
                .requestToken(StringUtils.requireTokenNotNull(extras, requestType))
                .request(new InteractionAdRequest() {
                    @Override
                    public void onAdLoaded(AdSdkViewInterface adSdkViewInterface, SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper) {

                        InteractionSession.this.adView = adSdkViewInterface;

                        if (InteractionSession.this.adView != null) {
                            // The internal listener sits between the ad and userActionListener so
                            // it can supply the activity.
                            InteractionSession.this.adView.setAdInteractiveListener(internalActionListener);
                        }
                        if (adRequest != null) {
                            adRequest.onAdLoaded(adSdkViewInterface, sdkAdRequestWrapper);
                        }
                        // Covers render being called before the ad loaded.
                        if (activityRef != null && null != activityRef.get()) {
                            render(activityRef.get());
                        }
                    }

                    // Data-style loads are ignored, so only view-style ads can be shown.
                    @Override
                    public void onAdLoaded(AdSdkDataInterface sdkAdData) {

                    }

                    @Override
                    public void onAdClicked(AdSdkViewInterface adSdkViewInterface, SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper) {
                        if (adRequest != null) {
                            adRequest.onAdClicked(adSdkViewInterface, sdkAdRequestWrapper);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (adRequest != null) {
                            adRequest.onAdClose();
                        }
                    }

                    @Override
                    public void onNoAd(SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper, String err) {
                        if (adRequest != null) {
                            adRequest.onNoAd(sdkAdRequestWrapper, err);
                        }
                    }
                })
                .build()
                .request();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onHostDestroy() {
        // Only the two vendor types are destroyed; any other ad view is left as it is.
        if (adView instanceof TTInteractionExpressADImpl) {
            ((TTInteractionExpressADImpl) adView).destroy();
        } else if (adView instanceof GdtInteractViewWrapper) {
            ((GdtInteractViewWrapper) adView).destroy();
        }
    }

    public void render(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // A render call does nothing unless the activity passes the ActivityUtil check and the ad
        // has not been shown yet.
        if (ActivityUtil.validActivity(activity) && !rendered) {

            // Hosts that are not a FragmentActivity are treated as resumed.
            boolean resumed = true;

            if (activity instanceof FragmentActivity) {
                resumed = ((FragmentActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
            }

            if (resumed) {
                if (adView instanceof TTInteractionExpressADImpl) {

                    rendered = true;
                    ((TTInteractionExpressADImpl) adView).render(activity);

                } else if (adView instanceof GdtInteractViewWrapper) {

                    rendered = true;
                    ((GdtInteractViewWrapper) adView).render(activity);
                }

                // The destroy observer is added whenever the activity was resumed, even when
                // adView is null or of another type.
                if (activity instanceof LifecycleOwner) {
                    LifecycleOwner owner = (LifecycleOwner) activity;
                    owner.getLifecycle().addObserver(this);
                }
            }
        }
    }

    /**
     * Supplies the activity last passed to render, or null once it is collected, and forwards each
     * action to userActionListener when one is set.
     */
    private final InteractionAdSdkViewInterface.ActionListener internalActionListener = new SimpleInteractiveActionListener() {
        @Override
        public Activity getActivity() {
            return activityRef.get();
        }

        @Override
        public void onAdDislikeClick() {
            if (userActionListener != null) {
                userActionListener.onAdDislikeClick();
            }
        }

        @Override
        public void onActionCloseClick() {
            if (userActionListener != null) {
                userActionListener.onActionCloseClick();
            }
        }

        @Override
        public void onAdClose() {
            if (userActionListener != null) {
                userActionListener.onAdClose();
            }
        }

        @Override
        public void onTranslationViewClick() {
            if (userActionListener != null) {
                userActionListener.onTranslationViewClick();
            }
        }

        @Override
        public void onAdClick() {
            if (userActionListener != null) {
                userActionListener.onAdClick();
            }
        }

    };

    public static class Builder extends SessionBuilder<Builder, InteractionSession> {

        private InteractionAdSdkViewInterface.ActionListener listener;
        private InteractionAdRequest adRequest;

        public Builder actionListener(InteractionAdSdkViewInterface.ActionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder request(InteractionAdRequest adRequest) {
            this.adRequest = adRequest;
            return this;
        }

        /**
         * Defaults the request type to COIN_DIALOG and starts with fresh extras.
         */
        public Builder() {
            requestType = RequestType.COIN_DIALOG;
            extras = new BoringRequestExtras();
        }

        @Override
        public InteractionSession build() {
            return new InteractionSession(this);
        }
    }
}

/*
 * Serves loads from local views built through StandInAdWindow, with no request to the ad service;
 * init records the app id, which later loads check.
 */
package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ad.server.StandInAdWindow;

import java.util.Collections;


/**
 * Keeps the app id given to init. The ad native presents a plain "AD" splash view that times
 * out after five seconds and supports the click-eye window, as the service's splash would; it
 * gives plain "AD" interstitials and reward videos, a plain "AD" banner and a self-render ad of the
 * position, and has no other ad to give: those loads report the service's "no ad" error.
 */
public final class TTAdSdk {
    static final int NO_AD = 20001;
    static String appId;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Calls back before returning and fails only on an empty app id, with code 4000; no other
     * setting is checked or set up.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        appId = config.appId;
        if (TextUtils.isEmpty(appId)) {
            callback.fail(4000, "app id is empty");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new StandInNative(context);
            }

            @Override
            public String getSDKVersion() {
                // A fixed string, where the real SDK reports its own version.
                return "4.1.0.2";
            }
        };
    }

    static final class StandInNative implements TTAdNative {
        final Context context;

        StandInNative(Context context) {
            this.context = context;
        }

        /** An ad comes only for a position of an initialised SDK. */
        static boolean hasAd(AdSlot slot) {
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(slot.codeId);
        }

        /**
         * Answers within the call, as every load here does, where the real SDK first requests an
         * ad from its service; the timeout is unused.
         */
        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            if (!hasAd(slot)) {
                listener.onError(NO_AD, "no ad");
            } else {
                listener.onSplashAdLoad(new StandInSplash(context));
            }
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            // Always reports no ad for any slot, as loadNativeExpressAd does.
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            if (!hasAd(slot)) {
                listener.onError(NO_AD, "no ad");
            } else {
                listener.onNativeExpressAdLoad(Collections.<TTNativeExpressAd>singletonList(new StandInExpressAd(context)));
            }
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            if (!hasAd(slot)) {
                listener.onError(NO_AD, "no ad");
            } else {
                listener.onNativeExpressAdLoad(Collections.<TTNativeExpressAd>singletonList(new StandInInteraction()));
            }
        }

        @Override
        public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
            if (!hasAd(slot)) {
                listener.onError(NO_AD, "no ad");
            } else {
                listener.onNativeAdLoad(Collections.<TTNativeAd>singletonList(new StandInNativeAd(slot.codeId)));
            }
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            if (!hasAd(slot)) {
                listener.onError(NO_AD, "no ad");
            } else {
                StandInReward ad = new StandInReward();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        }
    }

    /** Pangle's colour in the stand-ins. */
    static final int COLOR = Color.rgb(0x43, 0xa0, 0x47);

    /** The plain "AD" view the stand-in's ads show. */
    static TextView adView(Context context) {
        return StandInAdWindow.adView(context, COLOR);
    }

    static final class StandInSplash implements TTSplashAd {
        final TextView view;
        final Handler handler = new Handler(Looper.getMainLooper());
        ISplashClickEyeListener clickEyeListener;

        StandInSplash(Context context) {
            view = adView(context);
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public int getInteractionType() {
            return 3;
        }

        @Override
        public void setSplashInteractionListener(final AdInteractionListener listener) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(view, getInteractionType());
                }
            });
            // Time over comes 5000 ms after the listener is set; onAdSkip is never called, since
            // this view has no skip button, unlike the real splash.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAdTimeOver();
                }
            }, 5000);
        }

        @Override
        public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
            clickEyeListener = listener;
            listener.isSupportSplashClickEye(true);
        }

        @Override
        public void splashClickEyeAnimationFinish() {
            clickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }

    /** A plain "AD" interstitial window over the activity; its close button dismisses it. */
    static final class StandInInteraction implements TTNativeExpressAd {
        ExpressAdInteractionListener listener;
        StandInAdWindow window;

        @Override
        public void setSlideIntervalTime(int millis) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            listener.onRenderSuccess(null, 0, 0);
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            if (window != null) {
                return;
            }
            window = new StandInAdWindow(activity, COLOR, 0, new StandInAdWindow.Listener() {
                @Override
                public void onShow() {
                    listener.onAdShow(null, getInteractionType());
                }

                @Override
                public void onClick() {
                    listener.onAdClicked(null, getInteractionType());
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onClose() {
                    if (listener instanceof AdInteractionListener) {
                        ((AdInteractionListener) listener).onAdDismiss();
                    }
                }
            });
            window.show();
        }

        @Override
        public View getExpressAdView() {
            return null;
        }

        @Override
        public void destroy() {
            if (window != null) {
                window.dismiss();
            }
        }

        @Override
        public int getInteractionType() {
            return 2;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }
    }

    /** A plain "AD" video window that plays for five seconds, verifies the reward and completes. */
    static final class StandInReward implements TTRewardVideoAd {
        RewardAdInteractionListener listener;

        @Override
        public void showRewardVideoAd(Activity activity) {
            new StandInAdWindow(activity, COLOR, 5000, new StandInAdWindow.Listener() {
                @Override
                public void onShow() {
                    listener.onAdShow();
                }

                @Override
                public void onClick() {
                    listener.onAdVideoBarClick();
                }

                @Override
                public void onComplete() {
                    // A fixed amount of 3 with an empty name, whatever reward the slot asked for.
                    listener.onRewardVerify(true, 3, "", 0, "");
                    listener.onVideoComplete();
                }

                @Override
                public void onClose() {
                    listener.onAdClose();
                }
            }).show();
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public int getInteractionType() {
            return 4;
        }
    }
}

package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;


/**
 * Keeps the app id given to init. The ad native presents a plain "AD" splash view that times
 * out after five seconds, as the service's splash would, a plain "AD" banner and a self-render
 * ad of the position; it has no other ad to give: those loads report the service's "no ad" error.
 */
public final class TTAdSdk {
    static final int NO_AD = 20001;
    static String appId;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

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
                return "4.1.0.2";
            }
        };
    }

    static final class StandInNative implements TTAdNative {
        final Context context;

        StandInNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(NO_AD, "no ad");
            } else {
                listener.onSplashAdLoad(new StandInSplash(context));
            }
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(NO_AD, "no ad");
            } else {
                listener.onNativeExpressAdLoad(java.util.Collections.<TTNativeExpressAd>singletonList(new StandInExpressAd(context)));
            }
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }

        @Override
        public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(NO_AD, "no ad");
            } else {
                listener.onNativeAdLoad(java.util.Collections.<TTNativeAd>singletonList(new StandInNativeAd(slot.codeId)));
            }
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            listener.onError(NO_AD, "no ad");
        }
    }

    /** The plain "AD" view the stand-in's ads show. */
    static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x43, 0xa0, 0x47));
        view.setTextColor(Color.WHITE);
        return view;
    }

    static final class StandInSplash implements TTSplashAd {
        final TextView view;
        final Handler handler = new Handler(Looper.getMainLooper());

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
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAdTimeOver();
                }
            }, 5000);
        }

        @Override
        public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
            listener.isSupportSplashClickEye(false);
        }

        @Override
        public void splashClickEyeAnimationFinish() {
        }
    }
}

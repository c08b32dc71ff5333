package com.velnovik.ad;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.ad.session.express.NativeSession;
import com.ad.session.interact.InteractionSession;
import com.ad.session.splash.SplashAdRequest;
import com.ad.session.splash.SplashSession;
import com.ad.session.video.VideoAdRequest;
import com.ad.session.video.VideoSession;
import com.base.config.multiapps.MultiConfigManager;

import java.util.List;

/**
 * The app's entry to the ad SDK. AdInvoker makes a new instance for every call, so all state lives
 * in BoAdManager and the sessions.
 */
public class AdRegister {

    /** What the handlers of the app's pages are sent when an ad is done with. */
    public static final int MSG_AD_DONE = 0;

    /**
     * Registers the app's vendor configs (null entries, for vendors that could not be made, are
     * skipped) and starts each one.
     */
    public void initAdVendorList(Application application, List vendorList) {
        BoAdManager.GlobalConfig config = new BoAdManager.GlobalConfig();
        config.isDebuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        String appType = MultiConfigManager.multiAppsConfig == null ? null : MultiConfigManager.multiAppsConfig.getAppScheme();
        BoAdManager.init(application, config, appType, vendorList);
    }

    /**
     * Shows the splash ad in the container; when it is done (shown, skipped, or none came) the
     * handler gets what == 0, once.
     */
    public void loadSplashAd(int containerId, FragmentActivity activity, final Handler handler) {
        new SplashSession.Builder()
                .activity(activity)
                .containerId(containerId)
                .request(new QuietSplashRequest() {
                    boolean finished;

                    @Override
                    public void onSplashFinished(String type) {
                        if (!finished && handler != null) {
                            finished = true;
                            handler.sendEmptyMessage(MSG_AD_DONE);
                        }
                    }

                    @Override
                    public void onSplashTick(long millisUntilFinished) {
                    }
                })
                .build()
                .connect();
    }

    /**
     * Loads and plays a reward video. The job ends when the video's reward broadcast is heard, or
     * when its page closes or no video came without one; then the handler, if any, gets
     * what == 0, with arg1 == 1 when the reward was heard.
     */
    public void loadRewardAd(final FragmentActivity activity, final Handler handler) {
        final BroadcastReceiver rewardReceiver = new BroadcastReceiver() {
            boolean ended;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!ended) {
                    ended = true;
                    activity.getApplicationContext().unregisterReceiver(this);
                    if (handler != null) {
                        handler.obtainMessage(MSG_AD_DONE, intent == null ? 0 : 1, 0).sendToTarget();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(SDKAdLoader.REWARD_VIDEO_PLAY_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.getApplicationContext().registerReceiver(rewardReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.getApplicationContext().registerReceiver(rewardReceiver, filter);
        }
        new VideoSession.Builder()
                .activity(activity)
                .showLoadingDialog(true)
                .showFailureDialog(true)
                .request(new QuietVideoRequest() {
                    @Override
                    public void onVideoPageClose() {
                        // After the reward broadcast that the page sent as it closed.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                rewardReceiver.onReceive(activity, null);
                            }
                        });
                    }

                    @Override
                    public void onNoAd(SDKAdLoader.SdkAdRequestWrapper requestWrapper, String errMsg) {
                        rewardReceiver.onReceive(activity, null);
                    }
                })
                .build()
                .connect();
    }

    /**
     * A request that only hears how its ad ends.
     */
    abstract static class QuietRequest implements SDKAdLoader.SdkAdRequest {
        @Override
        public void onAdLoaded(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        }

        @Override
        public void onNoAd(SDKAdLoader.SdkAdRequestWrapper requestWrapper, String errMsg) {
        }

        @Override
        public void onAdClicked(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        }

        @Override
        public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
        }
    }

    abstract static class QuietSplashRequest extends QuietRequest implements SplashAdRequest {
    }

    abstract static class QuietVideoRequest extends QuietRequest implements VideoAdRequest {
    }

    /**
     * Shows a native ad inside the layout.
     */
    public void loadInnerAd(LinearLayout layout) {
        new NativeSession.Builder()
                .requestType(RequestType.SYSTEM_CLEAN_BANNER)
                .parent(layout)
                .build()
                .connect();
    }

    /**
     * Shows an interstitial ad over the activity once it has loaded.
     */
    public void loadInteractAd(Activity activity, Handler handler) {
        InteractionSession session = new InteractionSession.Builder()
                .context(activity)
                .requestType(RequestType.INTERACTION_EXPRESS)
                .build();
        session.connect();
        session.render(activity);
    }
}

package com.velnovik.ad;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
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
     * Loads and plays a reward video; the handler, if any, gets what == 0 when its page closes.
     */
    public void loadRewardAd(FragmentActivity activity, final Handler handler) {
        new VideoSession.Builder()
                .activity(activity)
                .showLoadingDialog(true)
                .showFailureDialog(true)
                .request(new QuietVideoRequest() {
                    @Override
                    public void onVideoPageClose() {
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_AD_DONE);
                        }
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
        public void onAdLoaded(AdSdkViewInterface asvi, SDKAdLoader.SdkAdRequestWrapper asrw) {
        }

        @Override
        public void onNoAd(SDKAdLoader.SdkAdRequestWrapper d, String s) {
        }

        @Override
        public void onAdClicked(AdSdkViewInterface asvi, SDKAdLoader.SdkAdRequestWrapper asrw) {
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

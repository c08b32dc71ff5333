/*
 * Creates and drives TOUTIAO ad sessions for SDKAdLoader requests. loadSdkAd resolves a position
 * id, writes it back into the request extras, asks BoSdkAdTypeCalculator for a numeric session
 * type and hands the request to the session built by createSession. playRewardVideo forwards to
 * the latest session only when it is a SdkVideoAdSession. rewardVideoAd and completedRewardVideoAd
 * track reward-video completion, and a nested download listener shows a one-time toast per
 * download through the static downloadToastShown map.
 */
package com.ad.vendor.tt;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.vendor.BoSdkAdTypeCalculator;
import com.ad.vendor.SdkAdSession;
import com.ad.vendor.SdkVideoAdSession;
import com.ad.vendor.SessionFactory;
import com.base.common.tools.system.ToastManager;
import com.base.config.multiapps.params.StatsParams;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates and holds the current TOUTIAO session. Each loadSdkAd replaces session, so playRewardVideo
 * acts on the most recently created session.
 */
public class ToutiaoAdSdkImpl implements SessionFactory<SdkAdSession> {
    public static final String TAG = "SDKAdLoader_Toutiao";
    public TTRewardVideoAd rewardVideoAd;

    /**
     * Static, so all instances and listeners share it. Keys are ids handed out by
     * AppDownloadStatusListener, and true means that download's toast was already shown.
     */
    public static Map<Long, Boolean> downloadToastShown = new HashMap<>();

    public boolean downloadActive = false;
    public NotificationManager notificationManager;
    public Context context;
    /**
     * Replaced on every loadSdkAd. The createSession here always returns a session, so the field
     * is null only before the first load.
     */
    public SdkAdSession session;
    public String positionKey = "";
    public SDKAdLoader sdkAdLoader;
    public TTRewardVideoAd completedRewardVideoAd;
    public StatsParams statsParams;

    public ToutiaoAdSdkImpl(Context context, SDKAdLoader sdkAdLoader) {
        this.context = context;
        this.sdkAdLoader = sdkAdLoader;

        if (context != null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public void clearRewardVideo() {
        this.rewardVideoAd = null;
    }

    public boolean hasRewardVideo() {
        return this.rewardVideoAd != null;
    }

    /**
     * True only when the recorded completed ad is the same object as the current ad. After
     * clearRewardVideo, or once a new ad replaces the current one, it is false; both null also
     * gives false.
     */
    public boolean isRewardVideoComplete() {
        return completedRewardVideoAd != null && completedRewardVideoAd == rewardVideoAd;
    }

    public void loadSdkAd(final SDKAdLoader.SdkAdRequestWrapper wrapper) {
        // No position token is used for TOUTIAO, so an empty string is passed to the session.
        String positionToken = "";
        // Defaults to the id the registered TOUTIAO vendor returns for this request type; a
        // non-empty adPositionId in the extras overrides it.
        String positionId = getVendorPositionId(wrapper.requestType);

        if (wrapper.sdkAdRequestExtras != null && !TextUtils.isEmpty(wrapper.sdkAdRequestExtras.adPositionId)) {
            positionId = wrapper.sdkAdRequestExtras.adPositionId;
        }
        // Writing the resolved id back means a request that arrived without an id now carries the
        // vendor's default in its extras.
        if (wrapper.sdkAdRequestExtras != null) {
            wrapper.sdkAdRequestExtras.adPositionId = positionId;
        }

        // The calculator turns vendor, extras and request type into the int that createSession
        // switches on.
        int sessionType = BoSdkAdTypeCalculator.getInstance().calculate(AdSdkVendor.TOUTIAO, wrapper.sdkAdRequestExtras, wrapper.requestType);
        session = createSession(sessionType);
        if (session != null) {
            session.loadAd(wrapper, positionToken, positionId);
        }
    }

    public void playRewardVideo(FragmentActivity activity, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        // instanceof is false for null, so before any load, or when the latest session is not a
        // video session, nothing happens.
        if (session instanceof SdkVideoAdSession) {
            ((SdkVideoAdSession) session).playVideo(activity, 0, wrapper);
        }
    }

    public void setStatsParams(StatsParams statsParams) {
        this.statsParams = statsParams;
    }

    private static class AppDownloadStatusListener implements TTAppDownloadListener {
        /**
         * The static counter and map give each distinct fileName+appName key one stable id across
         * all listener instances, starting at 1.
         */
        public static AtomicInteger idCounter = new AtomicInteger(1);
        public static Map<String, Long> downloadIds = new HashMap<>();
        public Context context;

        public AppDownloadStatusListener() {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // The first active callback for file "x.apk" and app "X" stores id 1 under "x.apkX";
            // later callbacks for that pair reuse id 1.
            if (!downloadIds.containsKey(fileName + appName)) {
                downloadIds.put(fileName + appName, (long) idCounter.getAndIncrement());
            }
            // show the download toast only once per download id
            if (downloadToastShown.get(downloadIds.get(fileName + appName)) == null
                    || !downloadToastShown.get(downloadIds.get(fileName + appName))) {
                ToastManager.makeText(context, "开始下载应用", Toast.LENGTH_SHORT).show();
                // Marking the id true after showing the toast stops later progress callbacks from
                // showing it again, even from other listener instances.
                downloadToastShown.put(downloadIds.get(fileName + appName), true);
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }
    }

    /**
     * Looks the vendor up in BoAdManager on every call, so it reflects whichever TOUTIAO vendor is
     * registered at that moment.
     */
    public final String getVendorPositionId(RequestType requestType) {
        return BoAdManager.getAdVendor(AdSdkVendor.TOUTIAO).getPositionId(requestType);
    }

    @Override
    public SdkAdSession createSession(int type) {
        // 51 and 52 both yield a banner express session. Any unlisted value, for example 30, falls
        // through to TtDefaultSession, so a session is always returned.
        switch (type) {
            case 10:
                return new TtSplashSession(this);

            case 51:
            case 52:
                return new TtBannerExpressSession(this);

            case 21:
                return new TtNativeExpressSession(this);

            case 70:
                return new TtInteractionExpressSession(this);

            case 0:
                return new TtVideoSession(this);

            case 53:
                return new TtLockBanner(this);

            case 20:
                return new TtNativeSession(this);
        }
        return new TtDefaultSession(this);
    }

    public int getParentViewHeight(int width, RequestType requestType) {
        return 0;
    }

}

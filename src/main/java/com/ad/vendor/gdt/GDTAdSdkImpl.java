/*
 * Starts one SDK load session per ad request for this vendor. loadSdkAd resolves the position id
 * and writes it back into the request extras. It then asks BoSdkAdTypeCalculator for a session
 * type, and createSession maps that type to a session class. Each session gets this object so it
 * can read the context, notification manager and reward-video fields. The latest session is kept
 * in session, which playRewardVideo uses.
 */
package com.ad.vendor.gdt;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.vendor.BoSdkAdTypeCalculator;
import com.ad.vendor.SdkAdSession;
import com.ad.vendor.SdkVideoAdSession;
import com.ad.vendor.SessionFactory;
import com.advertisement.core.R;
import com.base.config.multiapps.params.StatsParams;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GDTAdSdkImpl implements SessionFactory<SdkAdSession> {
    public static final String TAG = "SDKAdLoader_GDT";
    public String positionId = "";
    public Context context;
    public SDKAdLoader loader;
    public SdkAdSession session;
    public RewardVideoAD rewardVideoAd;
    public RewardVideoAD pendingRewardVideoAd;
    public NotificationManager notificationManager;
    public StatsParams statsParams;

    public GDTAdSdkImpl(Context context, SDKAdLoader loader) {
        this.context = context;
        this.loader = loader;
        if(context != null){
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public String resolvePositionId(RequestType requestType) {
        return BoAdManager.getAdVendor(AdSdkVendor.GDT).getPositionId(requestType);
    }


    public void clearRewardVideo() {
        rewardVideoAd = null;
    }

    public int getParentViewHeight(int screenWidth, RequestType requestType) {
        // Both arguments are ignored, and the result is always the banner height dimension
        // resource.
        return context.getResources().getDimensionPixelSize(R.dimen.gdt_up_banner_height);
    }

    public boolean isRewardVideoComplete() {
        // True only when both fields point to the same non-null object. clearRewardVideo nulls
        // rewardVideoAd, which makes this false.
        return pendingRewardVideoAd != null && pendingRewardVideoAd == rewardVideoAd;
    }

    public void loadSdkAd(SDKAdLoader.SdkAdRequestWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        String resPositionId = resolvePositionId(wrapper.requestType);
        // An id in the extras overrides the vendor default. With default "A" and extras "B", "B"
        // is loaded. Writing it back leaves the extras holding the id actually requested.
        if (wrapper.sdkAdRequestExtras != null && !TextUtils.isEmpty(wrapper.sdkAdRequestExtras.adPositionId)) {
            resPositionId = wrapper.sdkAdRequestExtras.adPositionId;
        }
        if (wrapper.sdkAdRequestExtras != null) {
            wrapper.sdkAdRequestExtras.adPositionId = resPositionId;
        }
        final String appId = BoAdManager.getAdVendor(AdSdkVendor.GDT).getAppId();

        // Each load replaces session, so playRewardVideo acts only on the most recent load.
        this.session = createSession(BoSdkAdTypeCalculator.getInstance().calculate(AdSdkVendor.GDT, wrapper.sdkAdRequestExtras, wrapper.requestType));
        if (session != null) {
            session.loadAd(wrapper, appId, resPositionId);
        }

    }


    public void playRewardVideo(FragmentActivity activity, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        // Does nothing unless the latest session is a video session.
        if (session instanceof SdkVideoAdSession) {
            ((SdkVideoAdSession) session).playVideo(activity, 0, wrapper);
        }
    }

    public void setStatsParams(StatsParams statsParams) {
        this.statsParams = statsParams;
    }

    // sessionType is the value calculated by BoSdkAdTypeCalculator
    @Override
    public SdkAdSession createSession(int sessionType) {

        // Types 51 and 52 share the banner session. Any value not listed here, falls through to
        // the feeds session.
        switch (sessionType) {
            case 0:
                return new GdtVideoSession(this);
            case 10:
                return new GdtSplashSession(this);
            case 20:
                return new GdtNativeSession(this);
            case 21:
                return new GdtExpressSession(this);
            case 51:
            case 52:
                return new GdtBannerSession(this);
            case 70:
                return new GdtInteractionSession(this);
            default:
        }
        return new GdtFeedsSession(this);
    }
}

/*
 * Loads a rewarded video ad through the RewardVideoAD SDK and later shows it, keeping the loaded
 * ad in shared fields of impl. loadAd builds the ad with a listener whose callbacks report stats
 * and publish the ad to impl.rewardVideoAd. They also track click and completion in a per-load
 * RewardVideoState and, on close after a full play, broadcast a reward-complete intent. playVideo
 * does nothing until a load has published an ad and the request's boring data has type "sdk". It
 * may first show an APK tips dialog, then hands off to showVideo, which calls showAD on the main
 * thread.
 */
package com.ad.vendor.gdt;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ad.ObjectContainer;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.click.ClickStatusRequestManager;
import com.ad.model.bean.ad.FakeAdSdkData;
import com.ad.model.bean.ad.RewardVideoState;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.Tips;
import com.ad.session.video.VideoAdRequest;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkVideoAdSession;
import com.ad.view.dialog.RewardVideoPlayTipsDialog;
import com.base.config.multiapps.params.StatsParams;
import com.base.statistic.stats_own.AbstractStatistic;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtVideoSession extends BaseGdt implements SdkVideoAdSession {
    public GdtVideoSession(GDTAdSdkImpl impl) {
        super(impl);
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper requestWrapper, String appId, String positionId) {
        // The position id is captured when the request starts so onADLoad can tell whether impl
        // has since moved to another position.
        final String currentPositionId = impl.positionId;
        // A new RewardVideoState per load, shared by the callbacks below; its click flag goes into
        // the broadcast and its completion flag gates it.
        final RewardVideoState rewardState = new RewardVideoState();
        // The listener is created before the ad object exists, so it reaches the ad through this
        // holder; container.obj is set before loadAD runs.
        final ObjectContainer<RewardVideoAD> container = new ObjectContainer<>();
        RewardVideoAD ad = new RewardVideoAD(impl.context, appId, positionId, new RewardVideoADListener() {
            // Reset on each show and set on click, so at close it tells whether this showing was
            // clicked and picks step "2" or "1".
            public boolean clicked = false;

            @Override
            public void onADLoad() {
                StatsFactory.sendLoader(requestWrapper, true);
                // Stale-load guard: the loader stat is still sent, but if impl.positionId changed
                // after this request began, the ad is neither stored nor reported as loaded.
                if (!TextUtils.equals(currentPositionId, impl.positionId)) {
                    return;
                }

                //广告数据被加载，用户可以在playVideo调用时激活此广告对象
                impl.rewardVideoAd = container.obj;
                ClickStatusRequestManager.sendNewRequest("", requestWrapper, impl.rewardVideoAd);
                if (requestWrapper != null) {
                    requestWrapper.onAdLoaded(new FakeAdSdkData(requestWrapper));
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                // Clears the click flag so a click from an earlier showing of the same ad does not
                // count toward this showing's step.
                clicked = false;

                SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = requestWrapper.sdkAdRequestExtras;
                // Exposure is reported only when the request carries extras with boring data;
                // otherwise the show goes unrecorded here.
                if (sdkAdRequestExtras != null) {
                    AdData boringData = sdkAdRequestExtras.boringData;
                    if(boringData != null) {
                        BoringAdDataUtil.onExpose(impl.context, boringData);
                    }
                }
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
                // Both click records are needed: rewardState feeds EXTERNAL_CLICK_STATE in the
                // close broadcast, clicked feeds the stats step.
                rewardState.setClickState(true);
                BoringAdDataUtil.onClick(impl.context, requestWrapper);
                GDTAdSdkData.cancelChannel(impl.notificationManager);
                clicked = true;
            }

            @Override
            public void onVideoComplete() {
                // The ad is also kept in impl.pendingRewardVideoAd once its video has played to
                // the end.
                impl.pendingRewardVideoAd = container.obj;

                rewardState.setPlayComplete(true);
            }

            @Override
            public void onADClose() {
                // The reward broadcast is sent only after a full play; closing early sends
                // nothing, while the page-close notice below runs in both cases.
                if (impl.context != null && rewardState.isPlayComplete()) {
                    Intent intent = new Intent();
                    intent.setAction("com.advertisement.core.receiver.action.REWARD_VIDEO_PLAY_COMPLETE");
                    Bundle bundle = new Bundle();
                    // statsParams lives on impl and is created lazily, so the values set here stay
                    // on the shared object for later broadcasts.
                    if (impl.statsParams == null) {
                        impl.statsParams = new StatsParams();
                    }
                    impl.statsParams.setRewardType("sdk");
                    if (clicked) {
                        impl.statsParams.setStep("2");
                    } else {
                        impl.statsParams.setStep("1");
                    }
                    impl.statsParams.setVideoType("app");
                    SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = requestWrapper.sdkAdRequestExtras;
                    if (sdkAdRequestExtras != null) {
                        AdData boringData = sdkAdRequestExtras.boringData;
                        if (boringData != null) {
                            final int rewardStyle = boringData.getRewardStyle();
                            // With reward style 1 the current ref is moved into sourceRef and ref
                            // becomes integral_wall_download, so the original source is kept.
                            if (rewardStyle == 1) {
                                impl.statsParams.setSourceRef(impl.statsParams.getRef());
                                impl.statsParams.setRef(AbstractStatistic.Ref.integral_wall_download.toString());
                            }

                            impl.statsParams.setRequestId(requestWrapper.sdkAdRequestExtras.boringData.getRid());
                        }
                    }
                    bundle.putParcelable("EXTRA_STATS_PARAMS", impl.statsParams);
                    // The external request id is null when the request has no extras.
                    bundle.putString("EXTERNAL_REQRUST_ID", sdkAdRequestExtras != null ? sdkAdRequestExtras.externalRequestId : null);
                    bundle.putBoolean("EXTERNAL_CLICK_STATE", rewardState.isClickState());

                    intent.putExtras(bundle);

                    impl.context.sendBroadcast(intent);
                }

                // VideoAdRequest callers are told the video page closed whether or not the reward
                // was earned.
                if (requestWrapper != null) {
                    if (requestWrapper.sdkAdRequest instanceof VideoAdRequest) {
                        ((VideoAdRequest) requestWrapper.sdkAdRequest).onVideoPageClose();
                    }
                }
            }

            @Override
            public void onError(AdError adError) {
                if (adError != null) {
                    // For error code 5004 with message "no ad", stats get "gdt___5004___no ad" and
                    // onNoAd gets "5004___no ad".
                    StatsFactory.sendSdkLoadMessage("gdt" + "___" + adError.getErrorCode() + "___" + adError.getErrorMsg(), requestWrapper);
                    requestWrapper.onNoAd(requestWrapper, adError.getErrorCode() + "___" + adError.getErrorMsg());
                } else {
                    // A null error is reported as code -1 UNKNOWN, and the loader gets the fixed
                    // reason "failure".
                    StatsFactory.sendSdkLoadMessage("gdt" + "___-1___UNKNOWN", requestWrapper);
                    requestWrapper.onNoAd(requestWrapper, "failure");
                }
            }
        });
        // Must be set before loadAD so that callbacks fired by the load read a non-null ad.
        container.obj = ad;
        ad.loadAD();
    }

    @Override
    public void playVideo(FragmentActivity activity, int playIndex, final SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        // Nothing plays until an onADLoad for the current position has published an ad.
        if (impl.rewardVideoAd == null) {
            return;
        }

        String type = "";
        boolean hasApk = false;
        String apkName = "";
        SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras;
        // Type and APK name come only from the request's boring data; if the wrapper, extras or
        // data is missing, type stays empty and the check below returns.
        if (requestWrapper != null && (sdkAdRequestExtras = requestWrapper.sdkAdRequestExtras) != null && sdkAdRequestExtras.boringData != null) {
            type = sdkAdRequestExtras.boringData.getType();

            Tips tips = sdkAdRequestExtras.boringData.getTips();
            if (tips != null && !TextUtils.isEmpty(tips.getApk())) {
                hasApk = true;
                apkName = tips.getApk();
            }
        }

        // Only boring data of type "sdk", in any letter case, is played; other types return
        // without showing anything.
        if (!"sdk".equalsIgnoreCase(type)) {
            return;
        }

        // When tips name an APK, the video starts only after the tips dialog is dismissed.
        if (hasApk) {
            RewardVideoPlayTipsDialog.show(activity, apkName, "gdt", "apk", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            showVideo(requestWrapper);
                        }
                    });
        } else {
            showVideo(requestWrapper);
        }

    }

    /**
     * Posts to the main looper so showAD runs on the UI thread whatever thread calls this, and
     * rechecks the stored ad when the task runs.
     */
    public final void showVideo(final SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //必须用已经加载过广告数据的RewardVideoAD对象来展示广告
                if (impl.rewardVideoAd != null) {
                    impl.rewardVideoAd.showAD();
                }
            }
        });
    }
}

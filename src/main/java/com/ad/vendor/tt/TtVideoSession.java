/*
 * Loads a reward video through the bytedance open ad SDK, keeps the loaded ad on the shared impl,
 * and later shows it, optionally after a tips dialog. loadAd builds the ad slot and starts the
 * request. On success it attaches interaction and download listeners, then reports a placeholder
 * result to the wrapper. Those listeners send exposure, click and completion stats, and on close
 * broadcast a play-complete intent. playVideo and showRewardVideo only act once loadAd has stored
 * impl.rewardVideoAd, so loading must finish before playing.
 */
package com.ad.vendor.tt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.click.ClickStatusRequestManager;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.FakeAdSdkData;
import com.ad.model.bean.ad.RewardVideoState;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.Tips;
import com.ad.session.video.VideoAdRequest;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkVideoAdSession;
import com.ad.view.dialog.RewardVideoPlayTipsDialog;
import com.base.clog.Logger;
import com.base.common.tools.system.ActivityUtil;
import com.base.config.multiapps.params.StatsParams;
import com.base.statistic.stats_own.AbstractStatistic;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TtVideoSession extends BaseTT implements SdkVideoAdSession {

    /**
     * The impl passed to BaseTT is shared state: it holds the context, the current and completed
     * ad, the stats params and the download flag that every callback below reads or writes.
     */
    public TtVideoSession(ToutiaoAdSdkImpl impl) {
        super(impl);
    }

    /**
     * Reads impl.rewardVideoAd when the runnable runs, not when it is posted. An invalid activity,
     * or no stored ad, silently drops the request.
     */
    public void showRewardVideo(final FragmentActivity activity) {
        if (ActivityUtil.validActivity(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (impl != null && impl.rewardVideoAd != null) {
                        impl.rewardVideoAd.showRewardVideoAd(activity);
                    }
                }
            });
        }
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String appIdOrToken, String positionId) {
        // A new native loader is created from impl.context for each load. The slot uses positionId
        // as the code id, asks for deep link support, a 1080x1920 image and orientation 1.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(impl.context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)//必填
                .setImageAcceptedSize(1080, 1920)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                //激励视频服务端验证
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(1)

                .build();
        // The key is captured when the request starts. The success callback compares it with
        // impl.positionKey, so a load that finishes after the impl has switched position does not
        // replace the current ad.
        final String positionKey = impl.positionKey;

        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Whether the video bar was clicked since the ad was last shown
            private boolean barClicked = false;

            @Override
            public void onError(final int code, final String message) {
                // The stats message has the form toutiao___code___message; for example, code 20
                // with "no fill" gives "toutiao___20___no fill". onNoAd then lets the caller
                // handle the missing ad.
                StatsFactory.sendSdkLoadMessage("toutiao___" + code + "___" + message, wrapper);
                wrapper.onNoAd(wrapper, message);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // A null ad counts as failure code -1. Two load messages go out: this one, and
                // "toutiao___-1___empty data" from onError.
                if (ad == null) {
                    StatsFactory.sendSdkLoadMessage("toutiao___-1___empty", wrapper);
                    onError(-1, "empty data");
                    return;
                }
                // Success stats and the click-status request are sent before the position key
                // check. A stale load still reports them, but never reaches wrapper.onAdLoaded.
                StatsFactory.sendLoader(wrapper, true);
                //发送新的点击状态请求;
                ClickStatusRequestManager.sendNewRequest("", wrapper, ad);
                //添加播放监听,记录是否点击
                final RewardVideoState state = new RewardVideoState();
                if (!TextUtils.equals(impl.positionKey, positionKey)) {
                    return;
                }
                impl.rewardVideoAd = ad;
                impl.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Clearing the flag on each show makes the step reported at close reflect
                        // only clicks during the current showing.
                        barClicked = false;
                        BoringAdDataUtil.onExpose(impl.context, wrapper);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        state.setClickState(true);
                        //点击事件.
                        if (wrapper.sdkAdRequestExtras != null) {
                            AdData adData = wrapper.sdkAdRequestExtras.boringData;
                            if (adData != null) {
                                AdSdkInfo adSdkInfo = adData.getAdSdkInfo();
                                if (adSdkInfo != null) {
                                    // The click action is "5" when the click comes after the video
                                    // finished and "4" when it comes during playback.
                                    if (state.isPlayComplete()) {
                                        adSdkInfo.setClickAction("5");
                                    } else {
                                        adSdkInfo.setClickAction("4");
                                    }
                                    //点击;
                                    BoringAdDataUtil.onClick(impl.context, wrapper.sdkAdRequestExtras.boringData, adSdkInfo.getTitle(), adSdkInfo.isDownload(), adSdkInfo.getPkg());
                                } else {
                                    BoringAdDataUtil.onClick(impl.context, wrapper.sdkAdRequestExtras.boringData);
                                }
                                wrapper.sdkAdRequestExtras.boringData.isTask();
                                //下载激励任务
                                ToutiaoAdSdkData.handleRewardDownloadTask(impl.rewardVideoAd, wrapper);
                            }
                        }
                        //移除通知
                        ToutiaoAdSdkData.cancelChannel(impl.notificationManager);
                        // Set last, so the following onAdClose reports step "2".
                        barClicked = true;
                    }

                    @Override
                    public void onVideoComplete() {
                        // Keeps a reference to the ad that played to the end, separate from the ad
                        // a later load may store.
                        impl.completedRewardVideoAd = impl.rewardVideoAd;
                        if (wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
                            BoringAdDataUtil.onVideoCompleteExpose(wrapper.sdkAdRequestExtras.boringData);
                        }
                        // This flag gates the broadcast in onAdClose and switches later clicks to
                        // action "5".
                        state.setPlayComplete(true);
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        Logger.d(ToutiaoAdSdkImpl.TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onAdClose() {
                        // The do/while(false) lets each failed precondition break to the common
                        // tail. The video page close notice below is therefore sent even when no
                        // broadcast goes out, for example when there is no context or the video
                        // did not finish.
                        do {
                            Context context = impl.context;
                            if (context == null) {
                                break;
                            }
                            if (!state.isPlayComplete()) {
                                break;
                            }
                            Intent intent = new Intent();
                            intent.setAction("com.advertisement.core.receiver.action.REWARD_VIDEO_PLAY_COMPLETE");
                            Bundle bundle = new Bundle();
                            // Created lazily on the shared impl, so fields set here stay there for
                            // later closes and other users of impl.statsParams.
                            if (impl.statsParams == null) {
                                impl.statsParams = new StatsParams();
                            }
                            impl.statsParams.setRewardType("sdk");
                            if (barClicked) {
                                //点击以后激励
                                impl.statsParams.setStep("2");
                            } else {
                                impl.statsParams.setStep("1");
                            }
                            TTRewardVideoAd tempAd = impl.rewardVideoAd;
                            if (tempAd != null) {
                                // The video type is "app" for download-type ads and "h5"
                                // otherwise. It is left as it was when no ad is stored.
                                if (tempAd.getInteractionType() == ToutiaoAdSdkData.INTERACTION_DOWNLOAD) {
                                    impl.statsParams.setVideoType("app");
                                } else {
                                    impl.statsParams.setVideoType("h5");
                                }
                            }
                            if (wrapper.sdkAdRequestExtras != null) {
                                if (wrapper.sdkAdRequestExtras.boringData != null) {
                                    // With reward style 1, the current ref moves into the source
                                    // ref and the ref becomes integral_wall_download.
                                    if (wrapper.sdkAdRequestExtras.boringData.getRewardStyle() == 1) {
                                        impl.statsParams.setSourceRef(impl.statsParams.getRef());
                                        impl.statsParams.setRef(AbstractStatistic.Ref.integral_wall_download.toString());
                                    }
                                    impl.statsParams.setRequestId(wrapper.sdkAdRequestExtras.boringData.getRid());
                                }
                            }
                            // These extras travel with the REWARD_VIDEO_PLAY_COMPLETE action. The
                            // external request id is null when there are no extras.
                            bundle.putParcelable("EXTRA_STATS_PARAMS", impl.statsParams);
                            bundle.putString("EXTERNAL_REQRUST_ID", wrapper.sdkAdRequestExtras != null ? wrapper.sdkAdRequestExtras.externalRequestId : null);
                            bundle.putBoolean("EXTERNAL_CLICK_STATE", state.isClickState());
                            intent.putExtras(bundle);
                            context.sendBroadcast(intent);
                        } while (false);
                        // Runs after every close, broadcast or not, so the video request learns
                        // that its page is gone.
                        if (wrapper != null && wrapper.sdkAdRequest instanceof VideoAdRequest) {
                            ((VideoAdRequest) wrapper.sdkAdRequest).onVideoPageClose();
                        }
                    }
                });
                impl.rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // impl.downloadActive is set while a download is active and cleared when the
                        // downloader goes idle.
                        impl.downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes,
                                                 String fileName, String appName) {
                        // Set on the first progress callback. Pause, failure, finish and install
                        // leave it true, and only onIdle clears it.
                        if (!impl.downloadActive) {
                            impl.downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes,
                                                 String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes,
                                                 String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes,
                                                   String fileName, String appName) {

                    }
                });
                // The wrapper gets placeholder data built from itself. The real ad stays in impl
                // for playVideo.
                wrapper.onAdLoaded(new FakeAdSdkData(wrapper));
            }

            // Cache callbacks are ignored; the ad counts as playable once onRewardVideoAdLoad has
            // stored it.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });
    }

    @Override
    public void playVideo(final FragmentActivity activity, int index, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        // With no stored ad, the call does nothing.
        if (impl.rewardVideoAd != null) {
            String type = "";
            String url = "";
            String videoType = "";
            boolean needHint = false;
            if (wrapper != null) {
                SDKAdLoader.SdkAdRequestExtras extras = wrapper.sdkAdRequestExtras;
                if (extras != null) {
                    AdData adData = extras.boringData;
                    if (adData != null) {
                        type = adData.getType();
                        Tips tips = extras.boringData.getTips();
                        if (tips != null) {
                            // The tip URL depends on the interaction type: download ads use the
                            // apk tip, others use the h5 tip. An empty tip means no dialog. For
                            // example, a download ad with tips apk "a.apk" gives videoType "apk",
                            // url "a.apk" and needHint true.
                            if (impl.rewardVideoAd.getInteractionType() == ToutiaoAdSdkData.INTERACTION_DOWNLOAD) {
                                if (!TextUtils.isEmpty(tips.getApk())) {
                                    videoType = "apk";
                                    url = tips.getApk();
                                    needHint = true;
                                }
                            } else {
                                if (!TextUtils.isEmpty(tips.getH5())) {
                                    videoType = "h5";
                                    url = tips.getH5();
                                    needHint = true;
                                }
                            }
                        }
                    }
                }
            }
            // The ad plays only when the data type is "sdk", ignoring case. A missing wrapper,
            // extras or data leaves type empty, so nothing is shown.
            if (!"sdk".equalsIgnoreCase(type)) {
                return;
            }
            if (needHint) {
                // The dialog comes first, and the video starts only when it is dismissed.
                RewardVideoPlayTipsDialog.show(activity, url, "toutiao",
                        videoType, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showRewardVideo(activity);
                            }
                        });
            } else {
                showRewardVideo(activity);
            }
        }
    }
}

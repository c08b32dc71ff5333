/*
 * Serves BORING_API ads by choosing a session per request and holding the reward video state those
 * sessions share. loadSdkAd asks BoSdkAdTypeCalculator for a type code, builds the matching
 * session and starts its load. playRewardVideo reuses the latest session, so it must follow a load
 * that produced a video session.
 */
package com.ad.vendor.bo;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.vendor.AdSession;
import com.ad.vendor.BoSdkAdTypeCalculator;
import com.ad.vendor.SessionFactory;
import com.ad.vendor.VideoAdSession;
import com.base.config.multiapps.params.StatsParams;
import com.obrotix.reward.RewardVideoActivity;

import java.util.List;

public class BoringAdSdkImpl implements SessionFactory<AdSession> {

    public static final String NativeExpressPosID_REWARD_VIDEO_TEST = "001050000002";

    /**
     * Both arguments are ignored.
     */
    public BoringAdSdkImpl(Context context, SDKAdLoader adLoader) {

    }

    // 已加载的激励视频数据
    public AdData rewardVideoData;

    public AdDataResult<List<AdData>> rewardVideoResult;
    public AdSession currentSession;
    //准备播放的
    public AdData playingVideoData;

    // 当前请求的id
    public String requestAdId = "";

    // 外部当前请求的id
    public String externalRequestId = "";

    /**
     * Clears only the video data; requestAdId and externalRequestId keep their values.
     */
    public void clearRewardVideo() {
        rewardVideoData = null;
        rewardVideoResult = null;
        playingVideoData = null;
    }

    public AdDataResult<List<AdData>> getRewardVideoBoringResult() {
        return rewardVideoResult;
    }

    public AdData getRewardVideoData() {
        return rewardVideoData;
    }

    //当前播放的视频是否已播放完成
    public boolean isRewardVideoComplete() {
        // Completion means the activity's static completion record carries a non-empty ad id equal
        // to that of the video last handed to playback.
        if (playingVideoData == null) return false;
        return RewardVideoActivity.sVideoCompleteData != null
                &&
                !TextUtils.isEmpty(RewardVideoActivity.sVideoCompleteData.getAdId())
                &&
                TextUtils.equals(RewardVideoActivity.sVideoCompleteData.getAdId(), playingVideoData.getAdId());
    }

    public void loadSdkAd(SDKAdLoader.SdkAdRequestWrapper rawRequest) {
        if (rawRequest != null) {
            int type = BoSdkAdTypeCalculator.getInstance().calculate(AdSdkVendor.BORING_API, rawRequest.sdkAdRequestExtras, rawRequest.requestType);
            // Each load replaces currentSession, so loading a web banner after a video leaves
            // playRewardVideo with nothing to play.
            currentSession = createSession(type);
            if (currentSession != null) {
                currentSession.loadAd(rawRequest);
            } else {
                rawRequest.onNoAd(rawRequest, "can't find target type");
            }
        }

    }

    public void playRewardVideo(FragmentActivity activity, int playIndex, SDKAdLoader.SdkAdRequestWrapper wrapper) {

        // Any other session type, or none, makes this a no-op.
        if (currentSession instanceof VideoAdSession) {
            ((VideoAdSession) currentSession).playVideo(activity, playIndex, wrapper);
        }

    }

    //记录当前的参数
    public StatsParams statsParams;

    public void setStatsParams(StatsParams statsParams) {
        this.statsParams = statsParams;
    }

    @Override
    public AdSession createSession(int type) {
        // Codes 0 and 1 each give a fresh BoVideoSession bound to this instance, and 51 gives a
        // web banner session. Anything else, including the calculator's -1, gives null, and
        // loadSdkAd then reports no ad.
        switch (type) {
            case 0:
                return new BoVideoSession(this);
            case 1:
                return new BoVideoSession(this);
            case 51:
                return new BoWebBannerSession();
        }
        return null;
    }

    /**
     * Returns 0 for every input.
     */
    public int getParentViewHeight(int viewType, RequestType type) {
        return 0;
    }
}

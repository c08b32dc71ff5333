/*
 * Reads the ad as JSON from the launching intent, makes a RewardVideoPlayer the whole content view
 * and starts it at once. The completion and click callbacks both read adData and the launching
 * intent. The two static fields carry state between this page and other code: sVideoCompleteData
 * is written on completion, and sRequestWrapper is read and then cleared in onDestroy.
 */
package com.obrotix.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;

import com.ad.ClickEventTracker;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.session.video.VideoAdRequest;
import com.ad.video.RewardVideoPlayer;
import com.base.common.arch.GsonUtil;
import com.quararo.video.NodeVideoPlayer;

import cn.jzvd.JZVideoPlayer;

/**
 * Plays a reward video of the ad server's own. Once it has played to the end, the ad is the
 * completed one (sVideoCompleteData), its complete trackers are sent and the reward is broadcast.
 * A tap on the video is the ad's click; closing the page tells the request that asked for the
 * video (sRequestWrapper), as the vendors' video pages do.
 */
public class RewardVideoActivity extends AppCompatActivity {

    /**
     * The extras this page reads are the ad as a JSON string, a Parcelable of statistics
     * parameters and a request id; the last two are copied into the completion broadcast.
     */
    public static final String EXTRA_AD_DATA = "ad_data";
    public static final String EXTRA_STATS_PARAMS = "EXTRA_STATS_PARAMS";
    public static final String EXTRA_EXTERNAL_REQUEST_ID = "external_request_id";
    public static final String EXTRA_PLAY_INDEX = "play_index";

    /**
     * Static, so it outlives the page; each completion overwrites it, and nothing here clears it.
     */
    public static AdData sVideoCompleteData;
    /**
     * Only read and cleared here; onDestroy nulls it so that a later page does not call
     * onVideoPageClose on the same request again.
     */
    public static SDKAdLoader.SdkAdRequestWrapper sRequestWrapper;

    public AdData adData;
    public RewardVideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson gives null for a missing or empty extra, which the check below catches; an ad
        // without a video cannot be played either, so both cases finish the page.
        adData = GsonUtil.gson().fromJson(getIntent().getStringExtra(EXTRA_AD_DATA), AdData.class);
        if (adData == null || adData.getIncVideo() == null) {
            finish();
            return;
        }
        player = new RewardVideoPlayer(this);
        setContentView(player);
        player.setAdData(adData);
        // The title falls back to "" so that setUp never gets null.
        player.setUp(adData.getIncVideo().getUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, adData.getAdTitle() == null ? "" : adData.getAdTitle());
        player.videoCompleteListener = new NodeVideoPlayer.OnVideoCompleteListener() {
            @Override
            public void onVideoComplete(boolean isNormalOrList) {
                // Set before the broadcast goes out, so code that reacts to
                // REWARD_VIDEO_PLAY_COMPLETE can already read the completed ad.
                sVideoCompleteData = adData;
                BoringAdDataUtil.onVideoCompleteExpose(adData);
                Intent intent = new Intent(SDKAdLoader.REWARD_VIDEO_PLAY_COMPLETE);
                // The cast picks the putExtra(String, Parcelable) overload; both values are passed
                // on unchanged from the launching intent.
                intent.putExtra(EXTRA_STATS_PARAMS, (Parcelable) getIntent().getParcelableExtra(EXTRA_STATS_PARAMS));
                intent.putExtra(SDKAdLoader.EXTERNAL_REQUEST_ID, getIntent().getStringExtra(EXTRA_EXTERNAL_REQUEST_ID));
                sendBroadcast(intent);
            }
        };
        player.setRewardVideoListener(new RewardVideoPlayer.RewardVideoListener() {
            @Override
            public void onClick(ClickEventTracker.ClickEvent event) {
                BoringAdDataUtil.ClickParam param = new BoringAdDataUtil.ClickParam();
                param.clickEvent = event;
                BoringAdDataUtil.onClick(RewardVideoActivity.this, adData, param);
            }
        });
        // Started only after both listeners are set, so no completion or click can arrive before
        // its listener is in place.
        player.startVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any video that is still playing before the request is told that the page has
        // closed.
        JZVideoPlayer.releaseAllVideos();
        // Only a video request has onVideoPageClose; a request of any other kind is simply
        // dropped.
        if (sRequestWrapper != null && sRequestWrapper.sdkAdRequest instanceof VideoAdRequest) {
            ((VideoAdRequest) sRequestWrapper.sdkAdRequest).onVideoPageClose();
        }
        sRequestWrapper = null;
    }
}

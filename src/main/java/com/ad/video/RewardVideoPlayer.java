/*
 * Reward-video player that adds its own layouts, progress-based tracking pings and tap capture to
 * the shared video player. setAdData loads the ad's play-percentage checkpoints and primes the
 * first one. Each setProgressAndText call then sends the current checkpoint's tracker URLs once
 * progress gets close, and moves on to the next checkpoint. Touches go to a ClickEventTracker
 * built with this view as its callback, and its click events are forwarded to an optional
 * RewardVideoListener.
 */
package com.ad.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.ad.ClickEventTracker;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.PlayPercentage;
import com.ad.model.bean.ad.boring.PlayTracker;
import com.ad.stats.AdStatisticsManager;
import com.advertisement.core.R;
import com.quararo.video.NodeVideoPlayer;

/**
 * 激励视频播放自定义控件,依赖第三方视频播放库
 */
public class RewardVideoPlayer extends NodeVideoPlayer implements ClickEventTracker.Callback {
    public RewardVideoListener rewardListener;

    public ClickEventTracker clickEventTracker = new ClickEventTracker(this);

    public RewardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RewardVideoPlayer(Context context) {
        super(context);
        init();
    }

    public RewardVideoPlayer(Context context, int defStyle) {
        super(context, defStyle);
        init();
    }

    public final void init() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_layout_reward_video_player;
    }

    @Override
    public int getFullScreenLayoutId() {
        // FULLSCREEN_ORIENTATION is a static field of JZVideoPlayer, so this assignment, made each
        // time the fullscreen layout is requested, affects every player instance.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = JZVideoPlayer.NORMAL_ORIENTATION;
        return R.layout.ad_layout_bbs_video_player_fullscreen;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.fullscreen) {
        }
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateFullScreen() {
        super.onStateFullScreen();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // 10001: 视频旋转角度变化
        if (what == 10001) {
            JZVideoPlayer.setTextureViewRotation(extra);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 激励信息流广告播放进度打点逻辑
     */
    public AdData adData;
    public PlayTracker mPlayTracker;
    /**
     * Index of the checkpoint waiting to fire; -1 means none is pending, which is also the state
     * after the last one has fired.
     */
    public int mPlayPctCheckpointIndex = -1;
    /**
     * Next checkpoint on a 0-100 scale; the starting 101 is above any progress percentage, so
     * nothing fires until setAdData loads a checkpoint.
     */
    public double mNextPlayPctCheckpoint = 101;

    public void setAdData(AdData adData) {
        this.adData = adData;

        //刷新播放打点列表
        mPlayTracker = adData.getIncVideo().getPlayTrackers();

        // Fractions are scaled to match the progress percent, e.g. 0.25 becomes 25; with a missing
        // or empty list the index keeps its old value.
        if (mPlayTracker != null && mPlayTracker.getPlayPercentage() != null && mPlayTracker.getPlayPercentage().size() > 0) {
            mPlayPctCheckpointIndex = 0;
            try {
                mNextPlayPctCheckpoint = mPlayTracker.getPlayPercentage().get(mPlayPctCheckpointIndex).getCheckpoint() * 100;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setProgressAndText(int progress, long curr, long total) {
        super.setProgressAndText(progress, curr, total);
        // A checkpoint fires up to nine points early: at checkpoint 25, progress 16 gives -9 and
        // fires, while 15 gives exactly -10 and does not. At most one checkpoint is handled per
        // update.
        if (progress - mNextPlayPctCheckpoint > -10 && mPlayPctCheckpointIndex >= 0) {
            if (mPlayTracker != null && mPlayTracker.getPlayPercentage() != null && mPlayTracker.getPlayPercentage().size() > 0) {

                PlayPercentage percentage = mPlayTracker.getPlayPercentage().get(mPlayPctCheckpointIndex);
                if (percentage != null) {
                    // The sent flag lives on the PlayPercentage object itself, so its URLs are not
                    // sent again if setAdData resets the index to 0 with the same objects.
                    if (!percentage.hasSendUrl) {
                        if (percentage.getTrackers() != null) {
                            int i = 0;
                            for (String trackerUrl : percentage.getTrackers()) {
                                AdStatisticsManager.getInstance().sendAsyncHttpGetRequestNoSuffix(trackerUrl, adData.getAdId() + i++ + "videopercentage" + mPlayPctCheckpointIndex);

                            }
                        }
                        percentage.hasSendUrl = true;
                    }
                }


                // The index advances even for a null or already-sent entry. Past the end, get
                // throws, the catch keeps the old checkpoint value, and the size check below sets
                // -1 to stop all further firing.
                mPlayPctCheckpointIndex++;//进度++
                try {
                    mNextPlayPctCheckpoint = mPlayTracker.getPlayPercentage().get(mPlayPctCheckpointIndex).getCheckpoint() * 100;
                } catch (Exception e) {
                }

                if (mPlayPctCheckpointIndex == mPlayTracker.getPlayPercentage().size()) {
                    mPlayPctCheckpointIndex = -1;
                }
            }
        }
    }

    public void setRewardVideoListener(RewardVideoListener rewardListener) {
        this.rewardListener = rewardListener;
    }


    @Override
    public void onClick(ClickEventTracker.ClickEvent event) {
        if (rewardListener != null) {
            rewardListener.onClick(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int eventAction = event.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            clickEventTracker.onClickDown(event);
        } else if (eventAction == MotionEvent.ACTION_UP) {
            clickEventTracker.onClickUp(event);
            // Returning true on ACTION_UP intercepts it, so the touched child gets ACTION_CANCEL
            // instead of a release; ACTION_DOWN is only recorded and still reaches children.
            return true;
        }
        return false;
    }

    public interface RewardVideoListener {
        void onClick(ClickEventTracker.ClickEvent event);
    }
}

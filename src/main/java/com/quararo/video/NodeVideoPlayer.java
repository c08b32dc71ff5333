/*
 * Extends the library's standard video player with an overlay of title, mobile-data notice,
 * continue-play and back controls, and with its own layout resources. Clicking the overlay checks
 * the network first: on mobile data it shows the notice instead of playing, and continue-play then
 * starts playback. The player's state callbacks are passed on to optional listeners for
 * play/pause, loading, error, completion and list reset. In list screens the overlay is restored
 * whenever the player returns to normal or finishes, so a list item looks like an unplayed cover
 * again.
 */
package com.quararo.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.R;

import com.base.common.tools.assist.Network;
import com.base.common.tools.system.ToastManager;
import com.ixdevia.player.AudioPlayerManager;

/***
 * 自定义播放器
 */

public class NodeVideoPlayer extends JZVideoPlayerStandard{

    /**
     * These two values of videoType decide in showMobileTips whether the back button is shown.
     */
    public static final String NODE_VIDEO_LIST = "node.video.list";
    public static final String NODE_VIDEO_DETAIL = "node.video.detail";
    public String videoType = NODE_VIDEO_LIST;

    public View customContainer;//浮层容器
    public TextView titleView;//标题
    public ImageView backButton;//返回按钮
    public View mobileTipsContainer;//移动网络信息容器
    public TextView continuePlayView;//继续播放
    public OnVideoPlayerListener videoPlayerListener;
    public OnVideoLoadingListener videoLoadingListener;
    public OnVideoErrorListener videoErrorListener;
    public OnVideoCompleteListener videoCompleteListener;
    public OnListVideoResetStateListener listVideoResetStateListener;

    public NodeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NodeVideoPlayer(Context context) {
        super(context);
    }

    /**
     * Lets the caller fix the screen mode, which onStateNormal, changeUiToComplete and
     * onStateAutoComplete read.
     */
    public NodeVideoPlayer(Context context, int screen) {
        super(context);
        currentScreen = screen;
    }

    /**
     * These layout overrides make the player inflate this module's fullscreen and gesture dialog
     * layouts, taken from the cn.jzvd R class.
     */
    public int getFullScreenLayoutId() {
        return R.layout.layout_node_video_player_fullscreen;
    }

    public int getBrightnessDialogLayoutId() {
        return R.layout.qknode_dialog_brightness;
    }

    public int getProgressDialogLayoutId() {
        return R.layout.qknode_dialog_progress;
    }

    public int getVolumeDialogLayoutId() {
        return R.layout.qknode_dialog_volume;
    }

    /**
     * Static accessors used by the anonymous click listener to reach this player's views.
     */
    public static TextView getTitleView(NodeVideoPlayer player){
        return player.titleView;
    }

    public static View getMobileTipsContainer(NodeVideoPlayer player){
        return player.mobileTipsContainer;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The lookups follow super.init, and any of these views may be absent from the layout,
        // which is why each listener below is set only when its view exists.
        customContainer = findViewById(R.id.fl_list_video_item_custom_container);
        titleView = findViewById(R.id.tv_list_video_item_custom_title);
        mobileTipsContainer = findViewById(R.id.ll_list_video_item_custom_mobile_tips_container);
        continuePlayView = findViewById(R.id.tv_list_video_item_custom_continue_play);
        backButton = findViewById(R.id.iv_custom_back);

        if (customContainer != null) {
            customContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On mobile data no playback starts; the title and start button are hidden and
                    // the notice is shown. A connection that is neither mobile nor Wi-Fi gets a
                    // network error toast.
                    if (Network.isMobileConnected(getContext())) {
                        startButton.setVisibility(View.GONE);
                        getTitleView(NodeVideoPlayer.this).setVisibility(View.GONE);
                        getMobileTipsContainer(NodeVideoPlayer.this).setVisibility(View.VISIBLE);

                    } else if (Network.isWifiConnected(getContext())) {
                        getTitleView(NodeVideoPlayer.this).setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.VISIBLE);
                        startVideo();
                        if (clickContainerPlayFullScreen()) {
                            startWindowFullscreen();
                        }
                    } else {
                        ToastManager.toast(getContext(),"当前网络异常");
                    }
                }
            });
        }

        if (continuePlayView != null) {
            continuePlayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any connection is enough here, so this button is how the user confirms
                    // playback after the mobile-data notice.
                    if (Network.isConnected(getContext())) {
                        startVideo();
                        if (clickContainerPlayFullScreen()) {
                            startWindowFullscreen();
                        }
                    } else {
                        ToastManager.toast(getContext(),"当前网络异常");
                    }
                }
            });
        }

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the host screen only when the player's context is an Activity.
                    if (getContext() != null && getContext() instanceof Activity){
                        ((Activity) getContext()).finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    /**
     * Hook that decides whether an overlay or continue-play click also enters fullscreen; false
     * here, so playback stays inline.
     */
    public boolean clickContainerPlayFullScreen() {
        return false;
    }

    public void setCustomTitle(String title) {
        if (titleView != null) {
            // A null or empty title is shown as an empty label.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            titleView.setText(title);
        }
    }

    public void setCustomTitleBackground(int backgroundResId) {
        if (titleView != null) {
            titleView.setBackgroundResource(backgroundResId);
        }
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void showMobileTips() {
        if (customContainer != null && mobileTipsContainer != null) {
            customContainer.setVisibility(View.VISIBLE);
            mobileTipsContainer.setVisibility(View.VISIBLE);
            startButton.setVisibility(GONE);
            // List players hide the back button and detail players show it; an empty type also
            // hides it, and any other type leaves it as it was.
            if (!TextUtils.isEmpty(videoType)) {
                if (NODE_VIDEO_LIST.equals(videoType)) {
                    backButton.setVisibility(View.GONE);

                } else if(NODE_VIDEO_DETAIL.equals(videoType)) {
                    backButton.setVisibility(View.VISIBLE);
                }
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void startVideo() {
        // The overlay is hidden before playback starts, and any playing audio is stopped and
        // released afterwards.
        if (customContainer != null && mobileTipsContainer != null) {
            customContainer.setVisibility(View.GONE);
            mobileTipsContainer.setVisibility(View.GONE);
        }
        super.startVideo();

        if (AudioPlayerManager.isPlaying()) {
            AudioPlayerManager.stop();
            AudioPlayerManager.release();
        }
    }


    public void startVideo(boolean autoPlay) {
        startVideo(autoPlay, true);
    }

    /**
     * With autoPlay false nothing happens. With autoPlay and runInWifi both true on mobile data,
     * only the notice is shown and playback waits for continue-play.
     */
    public void startVideo(boolean autoPlay, boolean runInWifi) {

        if (autoPlay) {
            if (runInWifi) {
                if (Network.isMobileConnected(getContext())) {
                    showMobileTips();
                } else {
                    startVideo();
                }
            } else {
                startVideo();
            }
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
    }

    @Override
    public void onStatePrepared() {
        super.onStatePrepared();

        // Volume is set to full on both channels once the media is prepared, then the loading
        // listener is cleared.
        JZMediaManager.instance().jzMediaInterface.setVolume(1f, 1f);
        
        if (videoLoadingListener != null) {
            videoLoadingListener.onVideoLoading(false);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();

        if (videoLoadingListener != null) {
            videoLoadingListener.onVideoLoading(true);
        }
        // The same volume call while preparing is wrapped so any exception from the media
        // interface is ignored.
        try{
            JZMediaManager.instance().jzMediaInterface.setVolume(1f, 1f);
        }catch (Exception e){
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPlay();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();

        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();

        // Errors are reported to the play listener as a pause; onError separately notifies the
        // error listener.
        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

        if (videoCompleteListener != null) {
            // True for the normal and list screen modes, false for other modes such as fullscreen;
            // the non-short-circuit | gives the same result as ||.
            boolean isNormalOrList = currentScreen == SCREEN_WINDOW_NORMAL | currentScreen == SCREEN_WINDOW_LIST;
            videoCompleteListener.onVideoComplete(isNormalOrList);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);

        if (videoErrorListener != null) {
            videoErrorListener.onVideoError();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        if (videoLoadingListener != null) {
            // Buffering start maps to loading true; buffering end and first rendered frame both
            // map to loading false.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {//开始缓冲
                videoLoadingListener.onVideoLoading(true);

            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                videoLoadingListener.onVideoLoading(false);

            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                videoLoadingListener.onVideoLoading(false);
            }
        }
    }

    /**
     * Hides the overlay and notice, the same as the start of startVideo, without touching
     * playback.
     */
    public void onStateFullScreen() {
        if (customContainer != null && mobileTipsContainer != null) {
            customContainer.setVisibility(View.GONE);
            mobileTipsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (customContainer != null) {
            // Only a list player that has gone back to the normal state notifies the reset
            // listener and restores its cover overlay.
            if (currentScreen == SCREEN_WINDOW_LIST && currentState == CURRENT_STATE_NORMAL) {
                if (listVideoResetStateListener != null) {
                    listVideoResetStateListener.onListVideoResetState();
                }
                changeToNormal();
            }
        }
    }

    /**
     * Restores the unplayed look: overlay, title and start button visible, notice hidden, and the
     * top bar made invisible while keeping its space.
     */
    public void changeToNormal() {
        if (customContainer != null && mobileTipsContainer != null) {
            customContainer.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            mobileTipsContainer.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        // The overlay and notice are hidden as soon as the library switches to its preparing UI.
        if (customContainer != null) {
            customContainer.setVisibility(View.GONE);
            mobileTipsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        if (customContainer != null) {
            // A list player that finished on its own returns to the cover overlay instead of the
            // library's completion UI.
            if (currentScreen == SCREEN_WINDOW_LIST && currentState == CURRENT_STATE_AUTO_COMPLETE) {
                changeToNormal();
            }
        }
    }

    /**
     * Each setter keeps one listener, replacing any earlier one; null turns that callback off.
     */
    public void setOnVideoPlayerListener(OnVideoPlayerListener listener) {
        this.videoPlayerListener = listener;
    }

    public void setOnVideoLoadingListener(OnVideoLoadingListener listener) {
        this.videoLoadingListener = listener;
    }

    public void setOnVideoErrorListener(OnVideoErrorListener listener) {
        this.videoErrorListener = listener;
    }

    public void setOnVideoCompleteListener(OnVideoCompleteListener listener) {
        this.videoCompleteListener = listener;
    }

    public void setOnListVideoResetStateListener(OnListVideoResetStateListener listener) {
        this.listVideoResetStateListener = listener;
    }

    public interface OnVideoPlayerListener {

        void onVideoPlay();

        void onVideoPause();

    }

    public interface OnVideoLoadingListener {

        /**
         * Called with true while preparing or buffering and false once prepared, buffering ends or
         * the first frame renders.
         */
        void onVideoLoading(boolean isLoading);

    }

    public interface OnListVideoResetStateListener {

        void onListVideoResetState();
    }

    public interface OnVideoErrorListener {

        void onVideoError();

    }

    public interface OnVideoCompleteListener {

        /**
         * The flag is true when playback finished in the normal or list screen mode.
         */
        void onVideoComplete(boolean isNormalOrList);

    }
}

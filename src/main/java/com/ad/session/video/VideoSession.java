/*
 * Wraps a reward-video ad request in a session. The nested builder collects the activity, request
 * type, extras, ad request and two dialog flags, and build() copies them into a new session.
 * connect() hands them to a fresh SDKAdLoader that loads and plays the video. The session keeps
 * that loader so isVideoCompleted() can later ask it whether the video finished.
 */
package com.ad.session.video;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.session.ConnectSession;
import com.ad.session.SessionBuilder;
import com.ad.utils.StringUtils;

/**
 * 视频会话
 */
public class VideoSession implements ConnectSession {

    public FragmentActivity activity;
    public VideoAdRequest request;
    public RequestType requestType;
    public boolean showLoadingDialog;
    public boolean showFailureDialog;
    public BoringRequestExtras extras;
    public SDKAdLoader mSdkAdLoader;

    public VideoSession(Builder builder) {
        // The cast means the builder's activity must be a FragmentActivity; any other activity
        // type throws ClassCastException here, when the session is built rather than when it
        // connects.
        this.activity = (FragmentActivity) builder.activity;
        this.requestType = builder.requestType;
        this.extras = Builder.getExtras(builder);
        this.request = Builder.getAdRequest(builder);
        this.showLoadingDialog = Builder.isLoadingDialogEnabled(builder);
        this.showFailureDialog = Builder.isFailureDialogEnabled(builder);
    }

    @Override
    public void connect() {
        // externalRequestId falls back to an empty string when extras is null or its id is empty,
        // so the loader never receives a null id; action stays null without extras.
        String externalRequestId ="";
        String action = null;
        if (extras != null) {
            externalRequestId = TextUtils.isEmpty(extras.externalRequestId) ? "" : extras.externalRequestId;
            action = extras.action;
        }
        // A new loader is created on every call and replaces the previous one, so
        // isVideoCompleted() reflects only the most recent connect().
        mSdkAdLoader = new SDKAdLoader(activity);
        mSdkAdLoader.loadRewardVideoAndPlay(
                activity,
                StringUtils.requireIdNotNull(extras, requestType),
                StringUtils.requireTokenNotNull(extras, requestType),
                externalRequestId,
                showLoadingDialog,
                showFailureDialog,
                request,
                action
        );
    }

    /**
     * Returns false until connect() has created a loader; after that it defers to the loader's own
     * completion state.
     */
    public boolean isVideoCompleted() {
        return null != mSdkAdLoader && mSdkAdLoader.isRewardVideoComplete();
    }


    /**
     * Fluent builder whose setters return this for chaining; build() can be called more than once,
     * and each call yields a new session with the same field values.
     */
    public static class Builder extends SessionBuilder<Builder, VideoSession> {
        public VideoAdRequest adRequest;
        public boolean loadingDialogEnabled;
        public boolean failureDialogEnabled;
        public BoringRequestExtras extras;

        /**
         * The request type starts as REWARD_VIDEO, the dialog flags start false, and the ad
         * request and extras start null until they are set.
         */
        public Builder() {
            requestType = RequestType.REWARD_VIDEO;
        }

        /**
         * The static accessors are how the VideoSession constructor reads the builder's fields.
         */
        public static BoringRequestExtras getExtras(Builder builder) {
            return builder.extras;
        }

        public static VideoAdRequest getAdRequest(Builder builder) {
            return builder.adRequest;
        }

        public static boolean isLoadingDialogEnabled(Builder builder) {
            return builder.loadingDialogEnabled;
        }

        public static boolean isFailureDialogEnabled(Builder builder) {
            return builder.failureDialogEnabled;
        }

        public Builder request(VideoAdRequest request) {
            this.adRequest = request;
            return this;
        }

        public Builder showFailureDialog(boolean enabled) {
            this.failureDialogEnabled = enabled;
            return this;
        }

        public Builder showLoadingDialog(boolean enabled) {
            this.loadingDialogEnabled = enabled;
            return this;
        }

        @Override
        public VideoSession build() {
            return new VideoSession(this);
        }

        @Override
        public Builder extras(BoringRequestExtras extras) {
            this.extras = extras;
            return this;
        }
    }
}

/*
 * Starts a splash ad session. connect puts an SdkSplashFragment into the given container, then
 * requests the ad list for the splash position over the network. On success the first item is
 * loaded through SDKAdLoader when its type is "sdk". Otherwise it is wrapped as BoringAdData and
 * handed straight to the fragment, which then drives display and finish. An empty result or a
 * failure reaches the fragment's onNoAd. If the fragment can no longer be found by its tag, the
 * request itself gets the no-ad and a "9" finish. Sessions are created only through Builder.
 */
package com.ad.session.splash;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdData;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.common.ResponseAdType;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.model.source.SimpleHttpCallback;
import com.ad.network.AdNetworkResp;
import com.ad.session.ConnectSession;
import com.ad.session.SessionBuilder;
import com.ad.utils.StringUtils;
import com.advertisement.core.R;
import com.base.common.tools.FragmentUtils;
import com.base.common.tools.other.ObjectUtils;
import com.base.common.tools.system.ActivityUtil;

import java.util.List;

public class SplashSession implements ConnectSession {

    /**
     * Outer callback. The fragment forwards ad events and the splash finish to it.
     */
    public final SplashAdRequest request;
    public final Activity activity;
    public final int containerId;
    /**
     * Default image for the fragment. A value of 0 lets the fragment choose one by screen shape.
     */
    public final int drawableId;
    public final BoringRequestExtras extras;


    @Override
    public void connect() {
        // The support fragment manager is needed, so any other activity type throws before
        // anything is shown.
        if (!(activity instanceof FragmentActivity)) {
            throw new RuntimeException("activity " +
                    "must be instance of android.support.v4.app.FragmentActivity");
        }

        // The fragment gets its request and drawable before it is added, so its first callbacks
        // and its onViewCreated already see them.
        final SdkSplashFragment splashFragment = new SdkSplashFragment();
        splashFragment.setSessionRequest(request);
        splashFragment.setDefaultDrawable(drawableId);

        // Added under the tag "Splash" (BasicSplashFragment.TAG), which both network callbacks use
        // to find it again. Replacing it removes any fragment already in the container.
        FragmentUtils.replace(((FragmentActivity) activity).getSupportFragmentManager(),
                containerId, splashFragment, BasicSplashFragment.TAG);

        // The id and token are taken from the extras for the splash request type before the call
        // is made.
        AdNetworkResp.requestBoringAd(StringUtils.requireIdNotNull(extras, RequestType
                        .SPLASH_SCREEN),
                StringUtils.requireTokenNotNull(extras, RequestType.SPLASH_SCREEN), extras, new
                        SimpleHttpCallback<AdDataResult<List<AdData>>>() {
                    @Override
                    public void onSuccess(AdDataResult<List<AdData>> data) {

                        // Looked up by tag rather than kept from connect, so a fragment that was
                        // removed or replaced in the meantime is noticed.
                        final Fragment fragment = ((FragmentActivity) activity)
                                .getSupportFragmentManager().findFragmentByTag
                                        (BasicSplashFragment.TAG);

                        if (fragment instanceof SdkSplashFragment) {
                            final SdkSplashFragment sdkSplashFragment = (SdkSplashFragment) fragment;

                            // Only the first item is used. A null result, a null list or an empty
                            // list falls through to the no-ad call below.
                            if (data != null && data.getData() != null && data.getData().size
                                    () > 0) {

                                // The fragment's views are read only while the activity is still
                                // valid.
                                if (ActivityUtil.validActivity(activity)) {
                                    AdData boringData = data.getData().get(0);
                                    if (boringData != null) {
                                        SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = new
                                                SDKAdLoader.SdkAdRequestExtras();
                                        sdkAdRequestExtras.boringData = boringData;
                                        sdkAdRequestExtras.adPositionId = boringData
                                                .getAdPositionId();
                                        sdkAdRequestExtras.adId = boringData.getAdId();
                                        // The wrapper and skip views come from the fragment's own
                                        // layout, so the ad draws where the fragment shows its
                                        // image.
                                        View contentView = fragment.getView();
                                        sdkAdRequestExtras.splashAdWrapper = contentView
                                                .findViewById(R.id.splash_ad_wrapper);
                                        sdkAdRequestExtras.splashAdSkipWrapper = contentView
                                                .findViewById(R.id.skip_layout);

                                        // Fills the remaining request fields from the item.
                                        SDKAdLoader.SdkAdRequestExtras.getParamsByBoringData(sdkAdRequestExtras,
                                                sdkAdRequestExtras.boringData);

                                        // An "sdk" item is loaded from the vendor named by its
                                        // source, with the fragment passed as the SplashAdRequest.
                                        if ("sdk".equalsIgnoreCase(boringData.getType())) {
                                            AdSdkVendor adSdkVendor = AdSdkVendor.getFromName
                                                    (boringData.getSource());
                                            new SDKAdLoader
                                                    (activity).loadSdkAd(sdkSplashFragment,
                                                    adSdkVendor, RequestType.SPLASH_SCREEN,
                                                    sdkAdRequestExtras);
                                        } else {

                                            // Any other type is wrapped as a BORING_API request
                                            // and delivered at once, so showBoringAd draws it with
                                            // a fresh 5 s countdown.
                                            SDKAdLoader.SdkAdRequestWrapper wrapper = new SDKAdLoader.SdkAdRequestWrapper
                                                    (sdkSplashFragment, AdSdkVendor
                                                            .BORING_API, RequestType
                                                            .SPLASH_SCREEN, boringData.getAdId(),
                                                            null, sdkAdRequestExtras);
                                            sdkSplashFragment.onAdLoaded(new BoringAdData(boringData,
                                                    wrapper, ResponseAdType.SPLASH_SCREEN));
                                        }
                                        // Returning here skips the no-ad call. Only a null first
                                        // item or an invalid activity, besides empty data, reaches
                                        // it.
                                        return;
                                    }

                                }
                            }
                            sdkSplashFragment.onNoAd(null, "empty data");
                        } else {
                            // With no fragment to drive the finish, the request is told directly:
                            // first no ad, then finish type "9".
                            if (request != null) {
                                request.onNoAd(null, "empty data");
                                request.onSplashFinished("9");
                            }
                        }

                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        final Fragment fragment = ((FragmentActivity) activity)
                                .getSupportFragmentManager().findFragmentByTag
                                        (BasicSplashFragment.TAG);
                        // The fragment's onNoAd decides, from the time since resume, whether to
                        // finish now or after 1 s.
                        if (fragment instanceof SdkSplashFragment) {
                            ((SdkSplashFragment) fragment).onNoAd(null, errMsg);
                        } else {
                            // The request here gets the message "empty data", not the error
                            // message received.
                            if (request != null) {
                                request.onNoAd(null, "empty data");
                                request.onSplashFinished("9");
                            }
                        }
                    }
                });

    }

    /**
     * Private, so sessions come only from Builder.build, which checks the required fields first.
     */
    private SplashSession(Builder builder) {
        request = builder.request;
        activity = builder.activity;
        containerId = builder.containerId;
        drawableId = builder.drawableId;
        extras = builder.extras;
    }

    /**
     * Fluent builder in which each setter returns this for chaining. The activity field that build
     * reads is inherited from SessionBuilder.
     */
    public static final class Builder extends SessionBuilder<Builder, SplashSession> {
        public SplashAdRequest request;
        public int containerId;
        public int drawableId;
        public BoringRequestExtras extras;

        @SuppressWarnings("unused")
        public Builder containerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        @SuppressWarnings("unused")
        public Builder drawableId(int drawableId) {
            this.drawableId = drawableId;
            return this;
        }

        @SuppressWarnings("unused")
        public Builder request(SplashAdRequest request) {
            this.request = request;
            return this;
        }

        @Override
        public Builder extras(BoringRequestExtras extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public SplashSession build() {
            // The request and the activity must be non-null before the session is created.
            // drawableId and extras may be left unset.
            ObjectUtils.requireNonNull(request, "request can't be null");
            ObjectUtils.requireNonNull(activity, "activity can't be null");
            ObjectUtils.requireNonNull(containerId, "containerId can't be 0");
            return new SplashSession(this);
        }
    }
}

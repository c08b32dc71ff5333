/*
 * Preloads a native ad before any view exists, caches whatever arrives, and shows it once a host
 * view is supplied. preload sends an SdkNetRequest whose callbacks store either a view-style ad
 * interface with its request wrapper, or a data-style ad interface. Each callback relays its event
 * to the listener from setNewRequestListener, and the load callbacks also call refreshAd. render
 * empties a host ViewGroup, nests a NativeAdContainer holding a NativeFeedAdView, and also calls
 * refreshAd, so preload and render may finish in either order. destroy, also run on ON_DESTROY of
 * a FragmentActivity host, releases the feed view and the cached ad.
 */
package com.ad.session.express;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.SDKAdLoader;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.network.SdkNetRequest;
import com.ad.session.AbsSession;
import com.ad.session.PreloadSession;
import com.ad.session.SessionBuilder;
import com.ad.utils.StringUtils;
import com.ad.view.NativeFeedAdView;
import com.advertisement.core.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * [ 预加载原生广告 ]
 */
public class PreloadNativeSession extends AbsSession implements PreloadSession<NativeAdRequest>, LifecycleObserver {

    /**
     * Created by render; while null, refreshAd does nothing, so a load that arrives before render
     * only caches the ad.
     */
    private NativeFeedAdView feedAdView;
    /**
     * Host group of the last render, compared by identity to skip a repeated render into the same
     * group.
     */
    private ViewGroup rootGroup;

    /**
     * Caller's listener, possibly null; every relay checks it, and refreshAd hands it to the feed
     * view.
     */
    private NativeAdRequest requestListener;
    /**
     * View-style ad from the latest load; refreshAd prefers it over adDataInterface when both are
     * set.
     */
    private AdSdkViewInterface adViewInterface;
    private AdSdkDataInterface adDataInterface;
    /**
     * Wrapper of the latest load, whose boring data carries the expiry time read by isValid.
     */
    private SDKAdLoader.SdkAdRequestWrapper requestWrapper;

    public PreloadNativeSession(Builder builder) {
        super(builder);
    }

    /**
     * Destroys the feed view before dropping references; requestListener is kept, so a later
     * preload still reports to it, and rootGroup is cleared so the next render rebuilds the views.
     */
    @Override
    public void destroy() {

        if (feedAdView != null) {
            feedAdView.destroy();
        }
        rootGroup = null;
        feedAdView = null;
        adDataInterface = null;
        adViewInterface = null;
        requestWrapper = null;
    }

    /**
     * Returns true when nothing has loaded yet, false when the wrapper lacks extras or boring
     * data, and otherwise whether the expiry time is still ahead of now. Example: an expiry 5,000
     * ms after now gives 5,000 > 0, so true; at or after expiry the difference is zero or less, so
     * false.
     */
    @Override
    public boolean isValid() {
        if (requestWrapper != null) {
            if (requestWrapper.sdkAdRequestExtras != null &&
                    requestWrapper.sdkAdRequestExtras.boringData != null) {

                AdData adData = requestWrapper.sdkAdRequestExtras.boringData;
                return (adData.getSdkExpireTime() - System.currentTimeMillis()) > 0;
            }
            return false;
        }
        return true;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onHostDestroy() {
        destroy();
    }

    @Override
    public void preload() {

        // Id and token are derived from extras for this request type; the anonymous
        // NativeAdRequest below caches each loaded ad before relaying it.
        new SdkNetRequest.Builder()
                .ctx(activity)
                .extras(extras)
                .requestType(requestType)
                .requestId(StringUtils.requireIdNotNull(extras, requestType))
                .requestToken(StringUtils.requireTokenNotNull(extras, requestType))
                .request(new NativeAdRequest() {
                    @Override
                    public void onAdLoaded(AdSdkViewInterface adSdkViewInterface, SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper) {
                        adViewInterface = adSdkViewInterface;
                        requestWrapper = sdkAdRequestWrapper;
                        if (requestListener != null) {
                            requestListener.onAdLoaded(adSdkViewInterface, sdkAdRequestWrapper);
                        }
                        // Shows the new ad at once if render already ran; otherwise render shows
                        // it later.
                        refreshAd();
                    }

                    @Override
                    public void onAdClicked(AdSdkViewInterface adSdkViewInterface, SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper) {
                        if (requestListener != null) {
                            requestListener.onAdClicked(adSdkViewInterface, sdkAdRequestWrapper);
                        }
                    }

                    @Override
                    public void onNoAd(SDKAdLoader.SdkAdRequestWrapper sdkAdRequestWrapper, String err) {
                        if (requestListener != null) {
                            requestListener.onNoAd(sdkAdRequestWrapper, err);
                        }
                    }

                    @Override
                    public boolean onDisLikeClicked(boolean refreshAd) {
                        if (requestListener != null) {
                            return requestListener.onDisLikeClicked(refreshAd);
                        }
                        // With no listener, a dislike reports false.
                        return false;
                    }


                    @Override
                    public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
                        adDataInterface = adSdkDataInterface;
                        // A view-style ad of an earlier load would take precedence in refreshAd.
                        adViewInterface = null;
                        if (adDataInterface != null) {
                            // Taking the wrapper from the data ad lets isValid cover data-style
                            // ads too; if the data ad is null, the previous wrapper stays.
                            requestWrapper = adDataInterface.getSdkAdRequestWrapper();
                        }
                        if (requestListener != null) {
                            requestListener.onAdLoaded(adSdkDataInterface);
                        }
                        refreshAd();
                    }
                })
                .build()
                .request();
    }

    public void render(@NonNull Activity activity, @IdRes int id) {
        // Only a ViewGroup with this id is rendered into; anything else is logged and ignored.
        View rootView = activity.findViewById(id);
        if (rootView instanceof ViewGroup) {
            render(activity, (ViewGroup) rootView);
        } else {
            Log.d("SDKAdLoader_Boring", "can't find this view " + id);
        }
    }

    public void render(@NonNull Activity activity, @NonNull ViewGroup rootGroup) {
        //监听其生命周期以维护资源


        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(this);
        }

        // Rendering again into the same group returns early, which avoids clearing it and stacking
        // a second feed view; the observer was already added above.
        if (this.rootGroup == rootGroup) {
            return;
        }
        this.rootGroup = rootGroup;

        ViewGroup container = createAdContainer(rootGroup);

        this.feedAdView = createFeedView(container, activity);

        refreshAd();
    }

    /**
     * Re-registers the current listener and extras on the feed view each time, then pushes the
     * view-style ad if present, otherwise the data-style ad; with neither cached, the view is only
     * registered.
     */
    private void refreshAd() {

        if (this.feedAdView != null) {
            this.feedAdView.registerRequest(this.requestListener, true, extras);


            if (this.adViewInterface != null) {
                this.feedAdView.onTempAdLoaded(this.adViewInterface, this.requestWrapper);
            } else if (this.adDataInterface != null) {
                this.feedAdView.onNativeAdLoaded(this.adDataInterface);
            }
        }
    }

    /**
     * 创建展示feed的小容器
     */
    public NativeFeedAdView createFeedView(ViewGroup container, Context context) {
        NativeFeedAdView feedView = new NativeFeedAdView(context);
        feedView.setId(R.id.ad_native_ad_content_view);
        container.addView(feedView);
        return feedView;
    }

    /**
     * 创建内嵌到rootGroup中 展示第三方的容器
     */
    public NativeAdContainer createAdContainer(ViewGroup rootGroup) {
        Context context = rootGroup.getContext();
        // Removes every existing child of the host before inserting the container.
        rootGroup.removeAllViews();
        NativeAdContainer container = new NativeAdContainer(context);
        container.setId(R.id.ad_gdt_native_ad_container);
        // Full width, with height wrapping the ad; FrameLayout params are set whatever the host's
        // layout type.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        rootGroup.addView(container);
        return container;
    }

    @Override
    public void setNewRequestListener(NativeAdRequest requestListener) {
        // Replaces the listener for later callbacks and the next refreshAd; events already
        // delivered are not replayed.
        this.requestListener = requestListener;
    }

    public static class Builder extends SessionBuilder<Builder, PreloadNativeSession> {

        @Override
        public PreloadNativeSession build() {
            return new PreloadNativeSession(this);
        }
    }
}

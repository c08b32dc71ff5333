/*
 * connect() resolves the parent and calls createNativeAdContainer, which clears the parent and
 * adds an ad container. createNativeView then puts the render view inside that container. Next it
 * finds the hosting Activity, initialises and registers the render view, and requests boring ad
 * data. On success the render view is found again by id and given the result. Subclasses change
 * this flow through three hooks: createNativeAdContainer, createNativeView and isRenderable.
 */
package com.ad.session.express;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.model.source.SimpleHttpCallback;
import com.ad.network.AdNetworkResp;
import com.ad.session.ConnectSession;
import com.ad.utils.StringUtils;
import com.ad.view.NativeFeedAdView;
import com.advertisement.core.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description : requests boring ad data and renders it in a native ad view inside the parent
 */
public class NativeSession implements ConnectSession {
    public NativeSession(AbsNativeSessionBuilder<?, ?> builder) {
        request = builder.request;
        // The parent is held weakly; later steps re-read it and treat null as gone.
        mParentRef = new WeakReference<ViewGroup>(builder.parent);
        layoutResId = builder.layoutResId;
        requestType = builder.requestType;
        extras = builder.extras;
    }

    public NativeAdRequest request;
    /** 外层ad容器 */
    public WeakReference<ViewGroup> mParentRef;
    public int layoutResId;

    public BoringRequestExtras extras;
    public RequestType requestType;

    @Override
    public void connect() {
        ViewGroup parent;
        // If the parent is gone, connect returns with no request and no callback.
        if ((parent = mParentRef.get()) == null) {
            return;
        }

        Context context = parent.getContext();

        // The container is created first because it empties the parent, which would otherwise
        // remove the render view.
        NativeAdContainer adContainer = createNativeAdContainer(parent);
        NativeRenderView renderView = createNativeView(adContainer, context);
        Activity activity = null;
        // The activity is the context itself or the first Activity among the base contexts of its
        // wrappers.
        Context base = context;
        // Walks the wrapper chain until it reaches an Activity or a context that is not a wrapper.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            activity = (Activity) base;
        }

        // Without an Activity, connect returns after the views are added, without sending a
        // request or notifying the listener.
        if (activity == null) {
            return;
        }

        // The loader is bound to the parent's context, not to the Activity found above.
        renderView.initData(requestType, activity, new SDKAdLoader(context), adContainer, layoutResId);
        // 初始化请求回调与异常
        renderView.registerRequest(request, isRenderable(), extras);

        // 请求广告数据
        AdNetworkResp.requestBoringAd(
                StringUtils.requireIdNotNull(extras, requestType),
                StringUtils.requireTokenNotNull(extras, requestType),
                extras,
                new SimpleHttpCallback<AdDataResult<List<AdData>>>() {
                    @Override
                    public void onSuccess(AdDataResult<List<AdData>> result) {
                        // The parent may be collected during the request; that case is reported as
                        // no ad.
                        if (mParentRef.get() == null) {
                            if (request != null) {
                                request.onNoAd(null, "parent is null");
                            }
                            return;
                        }

                        ViewGroup parent = mParentRef.get();

                        // The view is looked up by id in the current parent, so a view that was
                        // replaced or removed since connect is handled.
                        NativeRenderView view = parent.findViewById(R.id.ad_native_ad_content_view);

                        // Null or empty data, or a missing render view, is reported as no ad.
                        if (result != null && view != null
                                && result.getData() != null
                                && result.getData().size() > 0) {
                            view.inflateAdDataResult(result);
                        } else if (request != null) {
                            request.onNoAd(null, "data is empty");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // The failure message is forwarded as the no-ad reason.
                        if (request != null) {
                            request.onNoAd(null, errMsg);
                        }
                    }
                }
        );
    }

    /**
     * Clearing the container drops any earlier ad. The new container is full width and as tall as
     * its content.
     */
    public NativeAdContainer createNativeAdContainer(ViewGroup container) {
        Context context = container.getContext();
        container.removeAllViews();
        // create 广点通容器
        com.qq.e.ads.nativ.widget.NativeAdContainer adContainer = new com.qq.e.ads.nativ.widget.NativeAdContainer(context);
        adContainer.setId(R.id.ad_gdt_native_ad_container);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        adContainer.setLayoutParams(lp);
        container.addView(adContainer);
        return adContainer;
    }

    /**
     * Default render view. Its id must match the lookups in render() and the success callback.
     */
    public NativeRenderView createNativeView(ViewGroup adContainerView, Context context) {
        NativeFeedAdView feedAdView = new NativeFeedAdView(context);
        feedAdView.setId(R.id.ad_native_ad_content_view);
        adContainerView.addView(feedAdView);
        return feedAdView;
    }

    /**
     * The base session is always renderable; delay subclasses return their flag instead.
     */
    public boolean isRenderable() {
        return true;
    }

    /**
     * 用于构建 {@link NativeSession}
     */
    public static class Builder extends AbsNativeSessionBuilder<Builder, NativeSession> {

        public Builder() {
            // Same default as AbsNativeSessionBuilder's constructor.
            requestType = RequestType.COIN_DIALOG;
        }

        @Override
        public NativeSession build() {
            // Nothing is validated here, unlike the delay-session builders.
            return new NativeSession(this);
        }
    }
}

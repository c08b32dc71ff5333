/*
 * connect() clears the parent, adds an ad_content container and requests boring ad data. The
 * success callback passes the result to renderBoringResult, which hands the first item of type
 * "sdk" to SDKAdLoader. Any loaded view or data then goes into ad_content through inflateView.
 * Every outcome is forwarded to the optional NativeAdRequest. The parent is read through a
 * WeakReference at each step, so each step handles it having been collected.
 */
package com.ad.session.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.model.source.SimpleHttpCallback;
import com.ad.network.AdNetworkResp;
import com.ad.session.ConnectSession;
import com.ad.session.express.NativeAdRequest;
import com.ad.utils.StringUtils;
import com.ad.view.banner.AdContainer;
import com.advertisement.core.R;
import com.base.clog.Logger;
import com.base.common.tools.other.ObjectUtils;
import com.base.common.tools.system.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description : requests boring ad data and loads the resulting SDK banner ad into the parent
 */
public class BannerSession implements ConnectSession {
    /**
     * Builder.build has already rejected a null parent, so the reference starts non-null but can
     * clear later.
     */
    public BannerSession(BannerSession.Builder builder) {
        request = builder.request;
        parentRef = new WeakReference<ViewGroup>(builder.parent);
        requestType = builder.requestType;
        extras = builder.extras;
    }

    /**
     * Optional listener for load, no-ad and click events; every use is null-checked.
     */
    public NativeAdRequest request;
    /** 外层ad容器 */
    public WeakReference<ViewGroup> parentRef;
    public BoringRequestExtras extras;
    public RequestType requestType;

    @Override
    public void connect() {
        ViewGroup parent;
        // If the parent is already gone, connect returns without a request or any callback.
        if ((parent = parentRef.get()) == null) {
            return;
        }

        // The container must exist before the request returns, because inflateView looks it up by
        // id.
        addAdContainer(parent);
        // 请求广告数据
        AdNetworkResp.requestBoringAd(
                StringUtils.requireIdNotNull(extras, requestType),
                StringUtils.requireTokenNotNull(extras, requestType),
                extras,
                new SimpleHttpCallback<AdDataResult<List<AdData>>>() {
                    @Override
                    public void onSuccess(AdDataResult<List<AdData>> result) {
                        // The parent may be collected while the request is in flight; that case is
                        // reported as no ad.
                        if (parentRef.get() != null) {
                            handleBoringResult(BannerSession.this, result, parentRef.get());
                        } else {
                            if (request != null) {
                                request.onNoAd(null, " parent is null");
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // The failure is logged, and its message is passed on as the no-ad reason.
                        Logger.d("SDKAdLoader_Boring", "requestBoringAd errCode = " + errCode + " errMsg = " + errMsg);
                        if (request != null) {
                            request.onNoAd(null, errMsg);
                        }
                    }
                }
        );
    }

    /**
     * Static entry point that only delegates to the session's renderBoringResult.
     */
    public static void handleBoringResult(BannerSession session, AdDataResult<List<AdData>> adDataResult, ViewGroup parent) {
        session.renderBoringResult(adDataResult, parent);
    }

    /**
     * Looks up ad_content in the current parent. The view is dropped silently if the parent is
     * gone or the found view is not a ViewGroup.
     */
    private void inflateView(View view) {
        ViewGroup parent = parentRef.get();
        if (parent == null) {
            return;
        }

        View adContainer = parent.findViewById(R.id.ad_content);
        if (!(adContainer instanceof ViewGroup)) {
            return;
        }

        ((ViewGroup) adContainer).addView(view);
    }

    /**
     * A null display view is ignored, so nothing is added and the listener is still notified by
     * the caller.
     */
    public final void inflateSdkView(AdSdkViewInterface adSdkView) {
        View view = adSdkView.getDisplayView();
        if (view != null) {
            inflateView(view);
        }
    }

    /**
     * Same as inflateSdkView, but for the data form of an SDK ad.
     */
    public final void inflateSdkData(AdSdkDataInterface sdkData) {
        View view = sdkData.getDisplayView();
        if (view != null) {
            inflateView(view);
        }
    }


    /**
     * Static wrapper used by the loader callback to attach a view ad.
     */
    public static void attachSdkView(BannerSession session, AdSdkViewInterface sdkView) {
        session.inflateSdkView(sdkView);
    }

    /**
     * Static wrapper used by the loader callback to attach a data ad.
     */
    public static void attachSdkData(BannerSession session, AdSdkDataInterface sdkData) {
        session.inflateSdkData(sdkData);
    }

    /**
     * Clearing parent first drops any earlier ad and leaves exactly one R.id.ad_content child
     * for the lookup in inflateView.
     */
    public final void addAdContainer(ViewGroup parent) {
        Context context = parent.getContext();

        parent.removeAllViews();
        // create 外部容器
        FrameLayout outerContainer = new AdContainer<>(context);
        outerContainer.setId(R.id.ad_content);
        // Full width, with height wrapping the ad view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        outerContainer.setLayoutParams(lp);
        parent.addView(outerContainer);
    }

    /**
     * When the first item's type is not "sdk" (case-insensitive), the method returns without
     * calling the listener.
     */
    public final void renderBoringResult(AdDataResult<List<com.ad.model.bean.ad.boring.AdData>> result, @NonNull ViewGroup parent) {
        // A null result, a null list or an empty list is reported as "boring data is null".
        if (result == null || result.getData() == null || result.getData().size() <= 0) {
            if (request != null) {
                request.onNoAd(null, "boring data is null");
            }
            return;
        }
        // Only the first item is used; later items are ignored.
        com.ad.model.bean.ad.boring.AdData data = result.getData().get(0);
        String type = data.getType();
        String source = data.getSource();

        if ("sdk".equalsIgnoreCase(type)) {
            SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = new SDKAdLoader.SdkAdRequestExtras();
            // Fills the parameters from the item, then also keeps the item itself for the loader.
            SDKAdLoader.SdkAdRequestExtras.getParamsByBoringData(sdkAdRequestExtras, data);
            sdkAdRequestExtras.boringData = data;

            // The vendor defaults to TOUTIAO. The source is compared case-insensitively with the
            // GDT and KUAISHOU names, so a null or unknown source stays TOUTIAO.
            AdSdkVendor vendor = AdSdkVendor.TOUTIAO;
            if (AdSdkVendor.GDT.name.equalsIgnoreCase(source)) {
                vendor = AdSdkVendor.GDT;
            } else if (AdSdkVendor.KUAISHOU.name.equalsIgnoreCase(source)) {
                vendor = AdSdkVendor.KUAISHOU;
            }
            // The width is measured in pixels and converted to dp. Before layout the width is 0,
            // and the field keeps its default.
            int width = parent.getMeasuredWidth();
            if (width > 0) {
                sdkAdRequestExtras.expressViewWidth = ViewUtil.px2dp(BoAdManager.getApplication(), width);
            }
            // A height or interval of 0 counts as unset and leaves the loader's default.
            if (extras != null && extras.height != 0) {
                sdkAdRequestExtras.expressViewHeight = extras.height;
            }
            if (extras != null && extras.bannerInterval != 0) {
                sdkAdRequestExtras.bannerInterval = extras.bannerInterval;
            }
            // A new loader is created for each result, bound to the parent's context.
            new SDKAdLoader(parent.getContext()).loadSdkAd(new SDKAdLoader.SdkAdRequest() {
                @Override
                public void onAdLoaded(AdSdkViewInterface adSdkView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
                    // The ad is attached before the listener is notified, so it is already in the
                    // container when the listener runs.
                    attachSdkView(BannerSession.this, adSdkView);
                    if (request != null) {
                        request.onAdLoaded(adSdkView, wrapper);
                    }
                }

                @Override
                public void onAdLoaded(AdSdkDataInterface ad) {
                    attachSdkData(BannerSession.this, ad);
                    if (request != null) {
                        request.onAdLoaded(ad);
                    }
                }

                @Override
                public void onNoAd(SDKAdLoader.SdkAdRequestWrapper wrapper, String message) {
                    if (request != null) {
                        request.onNoAd(wrapper, message);
                    }
                }

                @Override
                public void onAdClicked(AdSdkViewInterface adSdkView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
                    if (request != null) {
                        request.onAdClicked(adSdkView, wrapper);
                    }
                }
            }, vendor, requestType, sdkAdRequestExtras);
        }
    }

    /**
     * 用于构建 {@link BannerSession}
     */
    public static class Builder {
        public NativeAdRequest request;
        public ViewGroup parent;

        public BoringRequestExtras extras;
        public RequestType requestType;

        public Builder() {

        }

        public BannerSession.Builder request(NativeAdRequest request) {
            this.request = request;
            return this;
        }

        public BannerSession.Builder parent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public BannerSession.Builder extras(BoringRequestExtras extras) {
            this.extras = extras;
            return this;
        }

        public BannerSession.Builder requestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * Only the parent is validated; the request, extras and request type may be null.
         */
        public BannerSession build() {
            preCheckRequest();
            return new BannerSession(this);
        }

        public void preCheckRequest() {
            ObjectUtils.requireNonNull(parent, "parent can't be null");
        }
    }
}

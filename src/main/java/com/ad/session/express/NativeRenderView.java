/*
 * Declares the steps of a view that shows a native ad: setup with request type, activity, loader,
 * container and layout resource, binding the request and its extras, taking the ad server's
 * results, rendering, destroying, and telling whether the user disliked the ad.
 */
package com.ad.session.express;

import android.app.Activity;

import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * A view that lays out a native ad.
 */
public interface NativeRenderView {
    void initData(RequestType requestType, Activity activity, SDKAdLoader loader, NativeAdContainer container, int layoutResId);

    void registerRequest(NativeAdRequest request, boolean renderReady, BoringRequestExtras extras);

    void inflateAdDataResult(AdDataResult<List<AdData>> result);

    void render();

    void destroy();

    boolean isDislikeClicked();
}

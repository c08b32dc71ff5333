/*
 * Built through Builder, it fetches an ad with AdNetworkResp.requestBoringAd using the request id,
 * token and extras. On success it takes the first AdData and copies its params into a fresh
 * SdkAdRequestExtras. It then either starts an SDKAdLoader for the vendor that source names, or
 * wraps the data in BoringAdData and passes it to request.onAdLoaded. A failure goes to
 * request.onNoAd. The SdkAdRequest given to the builder receives every outcome.
 */
package com.ad.network;

import android.content.Context;

import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdData;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.common.ResponseAdType;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.model.source.SimpleHttpCallback;

import java.util.List;

/**
 * Asks the ad server for an ad of a position, then loads it: an "sdk" ad through the vendor its
 * source names, any other ad is handed to the request as data.
 */
public class SdkNetRequest {

    public final Context context;
    public final BoringRequestExtras extras;
    public final RequestType requestType;
    public final String requestId;
    public final String requestToken;
    /**
     * Gets onAdLoaded, onNoAd or the vendor loader's results, so it must be set before request()
     * is answered.
     */
    public final SDKAdLoader.SdkAdRequest request;

    private SdkNetRequest(Builder builder) {
        context = builder.context;
        extras = builder.extras;
        requestType = builder.requestType;
        requestId = builder.requestId;
        requestToken = builder.requestToken;
        request = builder.request;
    }

    /**
     * Callbacks arrive when AdNetworkResp answers; this method returns at once after sending.
     */
    public void request() {
        AdNetworkResp.requestBoringAd(requestId, requestToken, extras, new SimpleHttpCallback<AdDataResult<List<AdData>>>() {
            @Override
            public void onSuccess(AdDataResult<List<AdData>> result) {
                // Only the first ad of the answer is used; any further ads are ignored.
                AdData adData = result.getData().get(0);
                SDKAdLoader.SdkAdRequestExtras sdkExtras = new SDKAdLoader.SdkAdRequestExtras();
                // The extras are filled from the ad before either branch, so the vendor load and
                // the wrapper both carry its params.
                SDKAdLoader.SdkAdRequestExtras.getParamsByBoringData(sdkExtras, adData);
                if ("sdk".equalsIgnoreCase(adData.getType())) {
                    // The source picks the vendor; a source naming no vendor loads through
                    // TOUTIAO. The context is used only on this path.
                    new SDKAdLoader(context).loadSdkAd(request, AdSdkVendor.getFromName(adData.getSource()), requestType, sdkExtras);
                } else {
                    // A non-"sdk" ad is marked BORING_API and carries its adId.
                    SDKAdLoader.SdkAdRequestWrapper wrapper = new SDKAdLoader.SdkAdRequestWrapper(request,
                            AdSdkVendor.BORING_API, requestType, adData.getAdId(), null, sdkExtras);
                    // The layout is always ONE_BIG_IMAGE, whatever the ad's images.
                    request.onAdLoaded(new BoringAdData(adData, wrapper, ResponseAdType.ONE_BIG_IMAGE));
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                // The failure code is not passed on, only the message, with a null first argument.
                request.onNoAd(null, errMsg);
            }
        });
    }

    /**
     * Nothing is checked, so any unset value reaches the request as null.
     */
    public static class Builder {
        Context context;
        BoringRequestExtras extras;
        RequestType requestType;
        String requestId;
        String requestToken;
        SDKAdLoader.SdkAdRequest request;

        public Builder ctx(Context context) {
            this.context = context;
            return this;
        }

        public Builder extras(BoringRequestExtras extras) {
            this.extras = extras;
            return this;
        }

        public Builder requestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder requestToken(String requestToken) {
            this.requestToken = requestToken;
            return this;
        }

        public Builder request(SDKAdLoader.SdkAdRequest request) {
            this.request = request;
            return this;
        }

        public SdkNetRequest build() {
            return new SdkNetRequest(this);
        }
    }
}

/*
 * Loads a web banner from the BORING_API backend. Position id and token come from the WEB_BANNER
 * config unless the extras give non-empty ones, the request carries no extra parameters, and the
 * first returned AdData is wrapped as a BANNER BoringAdData.
 */
package com.ad.vendor.bo;

import android.text.TextUtils;

import com.ad.AdVendorConfig;
import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdData;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.common.ResponseAdType;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.model.source.SimpleHttpCallback;
import com.ad.network.AdNetworkResp;
import com.ad.vendor.AdSession;

import java.util.List;

public class BoWebBannerSession implements AdSession {

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        AdVendorConfig bConfig = BoAdManager.getAdVendor(AdSdkVendor.BORING_API);
        String positionId = bConfig.getPositionId(RequestType.WEB_BANNER);
        if (requestWrapper.sdkAdRequestExtras != null && !TextUtils.isEmpty(requestWrapper.sdkAdRequestExtras.adPositionId)) {
            positionId = requestWrapper.sdkAdRequestExtras.adPositionId;
        }
        String token = bConfig.getPositionToken(RequestType.WEB_BANNER);
        if (requestWrapper.sdkAdRequestExtras != null && !TextUtils.isEmpty(requestWrapper.sdkAdRequestExtras.token)) {
            token = requestWrapper.sdkAdRequestExtras.token;
        }
        AdNetworkResp.requestBoringAd(positionId, token, null, new SimpleHttpCallback<AdDataResult<List<AdData>>>() {
            @Override
            public void onSuccess(AdDataResult<List<AdData>> response) {
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // Only the first AdData is used; any others in the list are dropped.
                    requestWrapper.onAdLoaded(new BoringAdData(response.getData().get(0),requestWrapper, ResponseAdType.BANNER));
                } else {
                    // A null or empty response is routed through onFail with code 999, so both
                    // failure paths end in the same onNoAd call.
                    onFail(999,"no ad");
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                requestWrapper.onNoAd(requestWrapper, msg);
            }
        });
    }
}

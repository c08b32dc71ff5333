/*
 * Loads and plays a reward video from the BORING_API backend, sharing state through the
 * BoringAdSdkImpl it is given. loadAd stamps the request id on that impl and resolves the position
 * id and token. On a successful response it stores the first AdData on the impl and in the
 * wrapper's extras, then reports the ad loaded. playVideo relies on that stored data and opens the
 * reward video activity, optionally after a tips dialog, only for data whose type is api.
 */
package com.ad.vendor.bo;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ad.AdVendorConfig;
import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.FakeAdSdkData;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.model.bean.ad.boring.Tips;
import com.ad.model.source.SimpleHttpCallback;
import com.ad.network.AdNetworkResp;
import com.ad.router.AdRouter;
import com.ad.vendor.VideoAdSession;
import com.ad.view.dialog.RewardVideoPlayTipsDialog;
import com.base.config.multiapps.Config;
import com.obrotix.reward.RewardVideoActivity;

import java.util.List;

public class BoVideoSession implements VideoAdSession {

    public final BoringAdSdkImpl adSdk;

    public BoVideoSession(BoringAdSdkImpl adSdk) {
        this.adSdk = adSdk;
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        AdVendorConfig bConfig = BoAdManager.getAdVendor(AdSdkVendor.BORING_API);
        // Stamping the shared requestAdId here lets the callback recognise when a newer loadAd has
        // replaced this request.
        adSdk.requestAdId = requestWrapper.adId;
        // The config position id for the wrapper's request type is the default, and a non-empty
        // adPositionId in the extras overrides it.
        String positionId = bConfig.getPositionId(requestWrapper.requestType);
        if (requestWrapper.sdkAdRequestExtras != null && !TextUtils.isEmpty(requestWrapper.sdkAdRequestExtras.adPositionId)) {
            positionId = requestWrapper.sdkAdRequestExtras.adPositionId;
        }
        if (TextUtils.isEmpty(positionId) && requestWrapper != null) {
            requestWrapper.onNoAd(requestWrapper, "positions is null");
            return;
        }
        final String requestAdId = adSdk.requestAdId;
        // The default token is the REWARD_VIDEO one for every request type; a non-empty token in
        // the extras overrides it.
        String token = bConfig.getPositionToken(RequestType.REWARD_VIDEO);
        if (requestWrapper.sdkAdRequestExtras != null && !TextUtils.isEmpty(requestWrapper.sdkAdRequestExtras.token)) {
            token = requestWrapper.sdkAdRequestExtras.token;
        }
        BoringRequestExtras requestExtras = null;
        String extString = requestWrapper.sdkAdRequestExtras != null ? requestWrapper.sdkAdRequestExtras.ext : null;
        // Extra parameters are sent only when the extras carry a non-empty ext, which becomes the
        // action of a new BoringRequestExtras; otherwise null is passed.
        if (!TextUtils.isEmpty(extString)) {
            requestExtras = new BoringRequestExtras();
            requestExtras.action = extString;
        }
        AdNetworkResp.requestBoringAd(positionId, token, requestExtras, new SimpleHttpCallback<AdDataResult<List<AdData>>>() {
            @Override
            public void onSuccess(AdDataResult<List<AdData>> response) {
                if (response != null) {
                    // The countdown is stored globally for any non-null response, even an empty or
                    // stale one.
                    Config.rewardVideoCountDown = response.getCountdown();
                }
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // 只处理最近一次请求的结果
                    if (TextUtils.equals(adSdk.requestAdId, requestAdId)) {
                        adSdk.rewardVideoResult = response;
                        adSdk.rewardVideoData = response.getData().get(0);
                        if (requestWrapper.sdkAdRequestExtras != null) {
                            requestWrapper.sdkAdRequestExtras.boringData = response.getData().get(0);
                        }
                        adSdk.externalRequestId = requestWrapper.sdkAdRequestExtras != null ? requestWrapper.sdkAdRequestExtras.externalRequestId : null;
                        // The position type is set to the REWARD_VIDEO value before the wrapper is
                        // told of the load.
                        adSdk.rewardVideoData.adPositionType = RequestType.REWARD_VIDEO.value();
                        requestWrapper.onAdLoaded(new FakeAdSdkData(requestWrapper));
                    }
                } else if (TextUtils.equals(adSdk.requestAdId, requestAdId)) {
                    // An empty response to the latest request clears loaded data and reports no
                    // ad; a stale one is dropped.
                    adSdk.rewardVideoData = null;
                    requestWrapper.onNoAd(requestWrapper, "empty data");
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                requestWrapper.onNoAd(requestWrapper, msg);
            }
        });
    }

    @Override
    public void playVideo(final FragmentActivity activity, final int playIndex, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        // Nothing happens unless a load has stored data on the shared impl.
        if (adSdk.rewardVideoData != null) {
            boolean hasLoadingDialog = true;
            String apiCodeId = "";
            String tipsUrl = "";
            String loadingDialogType = "";
            if (wrapper != null && wrapper.sdkAdRequestExtras != null) {
                AdData tempData = wrapper.sdkAdRequestExtras.boringData;
                if (tempData != null) {
                    apiCodeId = tempData.getType();
                    Tips tips = wrapper.sdkAdRequestExtras.boringData.getTips();
                    if (tips != null) {
                        // An ad style of 3 uses the tips apk address and the apk dialog type, and
                        // any other style uses the h5 ones. A missing tips object or an empty
                        // address turns the dialog off.
                        if ("3".equalsIgnoreCase(wrapper.sdkAdRequestExtras.boringData.getAdStyle())) {
                            tipsUrl = tips.getApk();
                            loadingDialogType = "apk";
                            if (TextUtils.isEmpty(tips.getApk())) {
                                hasLoadingDialog = false;
                            }
                        } else {
                            tipsUrl = tips.getH5();
                            loadingDialogType = "h5";
                            if (TextUtils.isEmpty(tips.getH5())) {
                                hasLoadingDialog = false;
                            }
                        }
                    } else {
                        hasLoadingDialog = false;
                    }
                }
            }
            // apiCodeId stays empty when the wrapper, its extras or its boringData is null, so
            // playback returns here without starting.
            if (!"api".equalsIgnoreCase(apiCodeId)) return;

            // playingVideoData keeps a snapshot of what is played, which isRewardVideoComplete
            // later compares with the completed ad. The wrapper is handed to the activity through
            // a static field.
            adSdk.playingVideoData = adSdk.rewardVideoData;
            RewardVideoActivity.sRequestWrapper = wrapper;
            if (hasLoadingDialog) {
                // With a dialog, the activity is opened only once the dialog is dismissed;
                // exceptions from opening it are printed and not rethrown.
                DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try {
                            AdRouter.openRewardVideoActivity(activity, adSdk.rewardVideoData, adSdk.statsParams, adSdk.externalRequestId, playIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                RewardVideoPlayTipsDialog.show(activity, tipsUrl, "task", loadingDialogType, dismissListener);
            } else {
                try {
                    AdRouter.openRewardVideoActivity(activity, adSdk.playingVideoData, adSdk.statsParams, adSdk.externalRequestId, playIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

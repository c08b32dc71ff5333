package com.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.vendor.bo.BoringAdSdkImpl;
import com.ad.vendor.gdt.GDTAdSdkImpl;
import com.ad.vendor.tm.TMTaskAdSdkImpl;
import com.ad.vendor.tt.ToutiaoAdSdkImpl;
import com.ad.view.dialog.RewardVideoLoadErrorDialog;
import com.ad.view.dialog.RewardVideoLoadingDialog;
import com.base.config.multiapps.params.StatsParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SDKAdLoader {

    public static final String TAG = "SDKAdLoader";

    public static final String REWARD_VIDEO_PLAY_COMPLETE = "com.advertisement.core.receiver.action.REWARD_VIDEO_PLAY_COMPLETE";

    public static final String EXTERNAL_REQUEST_ID = "EXTERNAL_REQRUST_ID";

    public static final String EXTERNAL_CLICK_STATE = "EXTERNAL_CLICK_STATE";

    /**
     * SELF_RENDER and NATIVE share the value "NATIVE", so comparisons cannot tell them apart.
     */
    public static final String VENDOR_AD_TYPE_TEMPLATE = "TEMPLATE";
    public static final String VENDOR_AD_TYPE_SELF_RENDER = "NATIVE";

    public static final String VENDOR_AD_TYPE_NATIVE = "NATIVE";
    public static final String VENDOR_AD_TYPE_INSERT_SCREEN = "INTERSTITIAL";
    public static final String VENDOR_AD_TYPE_BANNER = "BANNER";


    /**
     * This is the adId of the reward video the user is waiting for. Loaded videos play only when
     * their wrapper adId equals this value. Dismissing the loading dialog sets it to "", so a
     * video that arrives afterwards is not played.
     */
    public static String currentAdId;
    public static String getCurrentAdId() {
        return currentAdId;
    }
    /**
     * Returns the id it stored, so the call can be used inside an expression.
     */
    public static String setCurrentAdId(String adId) {
        currentAdId = adId;
        return adId;
    }


    public interface Holder {

        SDKAdLoader getSDKAdLoader();

        void setRewardVideoBroadcastReceiver(BroadcastReceiver value);

        BroadcastReceiver getRewardVideoBroadcastReceiver();
    }

    public interface SdkAdRequest {
        void onAdLoaded(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper);

        /**
         * 没有广告回调
         */
        void onNoAd(SdkAdRequestWrapper wrapper, String message);

        void onAdClicked(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper);

        void onAdLoaded(AdSdkDataInterface adSdkDataInterface);
    }

    public static class SdkAdRequestExtras {
        public String adPositionId;

        public int bannerInterval;

        public float expressViewWidth;
        public float expressViewHeight;

        // for splash ad
        public LinearLayout splashAdWrapper;
        public LinearLayout splashAdSkipWrapper;

        public String adId;
        public String vendorAdType;
        public String externalRequestId;
        public String token;
        public String ext;

        public AdData boringData;

        /**
         * The existing adId is kept when the data has none. Position, style and data are always
         * overwritten.
         */
        public static void getParamsByBoringData(SdkAdRequestExtras sdkAdRequestExtras, AdData boringData) {
            sdkAdRequestExtras.adPositionId = boringData.getAdPositionId();
            if (!TextUtils.isEmpty(boringData.getAdId())) {
                sdkAdRequestExtras.adId = boringData.getAdId();
            }
            sdkAdRequestExtras.vendorAdType = boringData.getSdkStyle();
            sdkAdRequestExtras.boringData = boringData;
        }
    }

    public static class SdkAdRequestWrapper implements SdkAdRequest {

        public SdkAdRequest sdkAdRequest;
        public com.ad.common.AdSdkVendor sdkVendor;
        public RequestType requestType;
        public String adId;
        public SdkAdRequestExtras sdkAdRequestExtras;
        public SDKAdLoader loader;

        public SdkAdRequestWrapper(SdkAdRequest sdkAdRequest, AdSdkVendor sdkVendor, RequestType requestType, String adId, SDKAdLoader loader, SdkAdRequestExtras sdkAdRequestExtras) {
            this.sdkAdRequest = sdkAdRequest;
            this.sdkVendor = sdkVendor;
            this.requestType = requestType;
            this.adId = adId;
            this.sdkAdRequestExtras = sdkAdRequestExtras;
            this.loader = loader;
        }

        /**
         * Returns "" instead of null when there are no extras.
         */
        public String getAdPositionId() {
            return sdkAdRequestExtras != null ? sdkAdRequestExtras.adPositionId : "";
        }

        /**
         * Each terminal callback informs the caller first, then frees the running slot by adId and
         * posts the next load. A callback that throws skips both, leaving the slot held until the
         * timeout.
         */
        @Override
        public void onAdLoaded(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {
            sdkAdRequest.onAdLoaded(adView, wrapper);
            loader.removeRunningRequest(wrapper.adId);
            loader.postLoadNext();
        }

        @Override
        public void onNoAd(SdkAdRequestWrapper wrapper, String message) {
            sdkAdRequest.onNoAd(wrapper, message);
            loader.removeRunningRequest(wrapper.adId);
            loader.postLoadNext();
        }

        /**
         * Clicks are not terminal, so the running slot stays held.
         */
        @Override
        public void onAdClicked(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {
            sdkAdRequest.onAdClicked(adView, wrapper);
        }

        @Override
        public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
            sdkAdRequest.onAdLoaded(adSdkDataInterface);
            loader.removeRunningRequest(adSdkDataInterface.getSdkAdRequestWrapper().adId);
            loader.postLoadNext();
        }
    }

    public List<SdkAdRequestWrapper> pendingRequests = new ArrayList<>();

    public List<SdkAdRequestWrapper> runningRequests = new ArrayList<>();

    public GDTAdSdkImpl gdtSdk;

    public ToutiaoAdSdkImpl toutiaoSdk;

    public BoringAdSdkImpl boringSdk;

    public TMTaskAdSdkImpl tmTaskSdk;

    public Context context;

    /**
     * Counts every request ever queued and is never decremented.
     */
    public long requestCount = 0;

    /**
     * Message code 1 is the only one handled here. It starts the next pending request.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadNextRequest();
            }
        }
    };

    public static SDKAdLoader instance;

    /**
     * This lazy singleton is built on the application context. The field is public, so callers can
     * replace the instance or read it directly while it is still null.
     */
    public static synchronized SDKAdLoader getApplicationInstance() {
        if (instance == null) {
            instance = new SDKAdLoader(BoAdManager.getApplication());
        }

        return instance;
    }

    /**
     * Forwards the same stats parameters to every vendor that exists.
     */
    public void setStatsParams(StatsParams statsParams) {
        if (toutiaoSdk != null) {
            toutiaoSdk.setStatsParams(statsParams);
        }

        if (boringSdk != null) {
            boringSdk.setStatsParams(statsParams);
        }

        if (gdtSdk != null) {
            gdtSdk.setStatsParams(statsParams);
        }

        if (this.tmTaskSdk != null) {
            this.tmTaskSdk.setStatsParams(statsParams);
        }
    }

    /**
     * All four vendor implementations are created eagerly and get this loader as their owner.
     */
    public SDKAdLoader(Context context) {
        this.context = context;

        gdtSdk = new com.ad.vendor.gdt.GDTAdSdkImpl(context, this);
        toutiaoSdk = new com.ad.vendor.tt.ToutiaoAdSdkImpl(context, this);
        boringSdk = new com.ad.vendor.bo.BoringAdSdkImpl(context, this);
        tmTaskSdk = new com.ad.vendor.tm.TMTaskAdSdkImpl(context, this);
    }

    /**
     * The message is handled on the main looper. Vendor loads therefore start on the main thread,
     * even when completion is reported from another thread.
     */
    public void postLoadNext() {
        mainHandler.obtainMessage(1).sendToTarget();
    }

    /**
     * Starts at most one pending request per call, taking the oldest first. It returns without
     * work when 50 requests are already running or nothing is pending. Each completion, failure or
     * timeout posts another call, so one finished request frees one slot.
     */
    public final synchronized void loadNextRequest() {
        if (runningRequests.size() >= 50) {
            return;
        }

        if (pendingRequests.size() == 0) {
            return;
        }

        final SdkAdRequestWrapper next = pendingRequests.remove(0);
        // The request counts as running before the vendor is asked. A vendor that answers
        // synchronously then finds it in the list to remove.
        runningRequests.add(next);

        // A vendor with no branch here, such as KUAISHOU, is never loaded. Its entry stays in
        // runningRequests until the timeout below reports "load timeout".
        if (next.sdkVendor == AdSdkVendor.GDT) {
            gdtSdk.loadSdkAd(next);
        } else if (next.sdkVendor == AdSdkVendor.TOUTIAO) {
            toutiaoSdk.loadSdkAd(next);
        } else if (next.sdkVendor == AdSdkVendor.BORING_API) {
            boringSdk.loadSdkAd(next);
        } else if (next.sdkVendor == AdSdkVendor.TM_SDK_TASK) {
            tmTaskSdk.loadSdkAd(next);
        }

        // Every started request gets a 10 second deadline on the main looper. If this entry is
        // still running when it fires, the caller gets onNoAd with "load timeout" and the queue
        // advances. If the vendor already answered, the entry was removed and nothing happens.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (SDKAdLoader.this) {
                    for (Iterator<SdkAdRequestWrapper> iterator = runningRequests.iterator(); iterator.hasNext(); ) {
                        SdkAdRequestWrapper value = iterator.next();
                        // Entries are matched by identity: a later stage that shares the adId
                        // keeps its own deadline.
                        if (value == next) {
                            // The entry is dropped here, so the caller's onNoAd is called, not the
                            // wrapper's, which would drop another entry with this adId (a retry
                            // queued from onNoAd).
                            iterator.remove();
                            value.sdkAdRequest.onNoAd(value, "load timeout");
                            postLoadNext();
                            break;
                        }
                    }
                }
            }
        }, 10 * 1000);

    }

    /**
     * Removes the first running entry with this adId, if one exists. It always returns null,
     * whether or not an entry was found.
     */
    public synchronized SdkAdRequestWrapper removeRunningRequest(String adId) {
        if (runningRequests.size() > 0) {
            for (Iterator<SdkAdRequestWrapper> iterator = runningRequests.iterator(); iterator.hasNext(); ) {
                SdkAdRequestWrapper value = iterator.next();
                if (value != null && TextUtils.equals(value.adId, adId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        return null;
    }

    public void clearRewardVideo() {
        boringSdk.clearRewardVideo();
        toutiaoSdk.clearRewardVideo();
        gdtSdk.clearRewardVideo();
        tmTaskSdk.clearRewardVideo();
    }

    public void loadRewardVideoAndPlay(final FragmentActivity activity, String adPositionId, String token) {
        loadRewardVideoAndPlay(activity, adPositionId, token, null);
    }

    public void loadRewardVideoAndPlay(final FragmentActivity activity, String adPositionId, String token, String externalRequestId) {
        loadRewardVideoAndPlay(activity, adPositionId, token, externalRequestId, true, true, null, null);
    }

    /**
     * Runs in stages. First BORING_API is asked which source to use. Its type decides the next
     * step: "api" plays the returned ad directly, "task" loads through TM_SDK_TASK, and "sdk"
     * loads through a third-party vendor with one retry. Any other outcome dismisses the loading
     * dialog and, if showErrorDialog is set, shows the error dialog.
     */
    public void loadRewardVideoAndPlay(final FragmentActivity activity, String adPositionId, String token, String externalRequestId, boolean showLoading, final boolean showErrorDialog, com.ad.session.video.VideoAdRequest request, String ext) {
        // Reward state left over from earlier calls is cleared on all four vendors first.
        clearRewardVideo();

        // This one extras object is shared and mutated by every stage. A later stage overwrites
        // adId, adPositionId and boringData for the requests that follow.
        SdkAdRequestExtras extras = new SdkAdRequestExtras();
        extras.adPositionId = adPositionId;
        extras.token = token;

        if (!TextUtils.isEmpty(ext)) {
            extras.ext = ext;
        }

        extras.externalRequestId = externalRequestId;
        // A fresh id for every call. The currentAdId check then ignores results from earlier calls
        // that arrive late.
        extras.adId = UUID.randomUUID().toString();
        currentAdId = extras.adId;


        WeakReference<RewardVideoLoadingDialog> reference = null;

        if (showLoading) {
            // show dialog
            final RewardVideoLoadingDialog loadingDialog = new RewardVideoLoadingDialog();
            loadingDialog.init(new RewardVideoLoadingDialog.Callback() {
                @Override
                public void onDismiss() {
                    setCurrentAdId("");
                }
            });

            loadingDialog.show(activity.getSupportFragmentManager(), "rewardVideoLoadingDialog");

            // Held weakly so this pending chain does not keep a dismissed dialog alive. Every
            // later use checks get() for null.
            reference = new WeakReference<>(loadingDialog);
        }

        final WeakReference<RewardVideoLoadingDialog> finalReference = reference;

        loadSdkAd(new com.ad.session.video.VideoAdRequest() {

            @Override
            public void onVideoPageClose() {
                if (request != null) {
                    request.onVideoPageClose();
                }
            }

            @Override
            public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
                if (activity != null) {

                    if (boringSdk.getRewardVideoData() != null) {
                        String type = boringSdk.getRewardVideoData().getType();
                        if (!TextUtils.isEmpty(type)) {
                            if ("api".equalsIgnoreCase(type)) {
                                if (!TextUtils.isEmpty(boringSdk.getRewardVideoData().getAdId())) {
                                    // A server-supplied adId replaces the local UUID. currentAdId
                                    // is updated with it so the later equality check still
                                    // matches.
                                    extras.adId = boringSdk.getRewardVideoData().getAdId();
                                    setCurrentAdId(extras.adId);
                                }
                                extras.boringData = boringSdk.getRewardVideoData();
                                // Dismissing or playing can throw when the activity state has
                                // already been saved. The exception is caught, so the callback
                                // chain still completes.
                                try {
                                    if (finalReference != null && finalReference.get() != null) {
                                        finalReference.get().dismissAllowingStateLoss();
                                    }

                                    SdkAdRequestWrapper wrapper = adSdkDataInterface.getSdkAdRequestWrapper();
                                    playRewardVideo(activity, wrapper);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("task".equalsIgnoreCase(type)) {
                                extras.adPositionId = boringSdk.getRewardVideoData().getAdPositionId();
                                AdSdkVendor adSdkVendor = AdSdkVendor.TM_SDK_TASK;
                                if (!TextUtils.isEmpty(boringSdk.getRewardVideoData().getAdPositionId())) {
                                    extras.adPositionId = boringSdk.getRewardVideoData().getAdPositionId();
                                }
                                if (!TextUtils.isEmpty(boringSdk.getRewardVideoData().getAdId())) {
                                    extras.adId = boringSdk.getRewardVideoData().getAdId();
                                    setCurrentAdId(extras.adId);
                                }
                                extras.boringData = boringSdk.getRewardVideoData();
                                loadSdkAd(new com.ad.session.video.VideoAdRequest() {
                                    @Override
                                    public void onVideoPageClose() {
                                        if (request != null) {
                                            request.onVideoPageClose();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
                                        if (activity != null) {
                                            try {
                                                if (finalReference != null && finalReference.get() != null) {
                                                    finalReference.get().dismissAllowingStateLoss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                // The video plays only if it still belongs to the
                                                // current request. A dismissed dialog or a newer
                                                // call has changed currentAdId by now.
                                                if (TextUtils.equals(adSdkDataInterface.getSdkAdRequestWrapper().adId, getCurrentAdId())) {
                                                    SdkAdRequestWrapper wrapper = adSdkDataInterface.getSdkAdRequestWrapper();
                                                    playRewardVideo(activity, wrapper);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {

                                    }

                                    @Override
                                    public void onNoAd(SdkAdRequestWrapper wrapper, String message) {
                                        try {
                                            if (finalReference != null && finalReference.get() != null) {
                                                finalReference.get().dismissAllowingStateLoss();
                                            }

                                            // The error dialog gets this loader, presumably to
                                            // start another attempt. It is shown only when the
                                            // caller asked for it.
                                            if (showErrorDialog) {
                                                RewardVideoLoadErrorDialog tipDialog = new RewardVideoLoadErrorDialog();
                                                tipDialog.setSdkAdLoader(SDKAdLoader.this);
                                                tipDialog.show(activity.getSupportFragmentManager(), "rewardVideoLoadErrorDialog");
                                            }
                                        } catch (Exception ex) {

                                        }
                                        if (request != null) {
                                            request.onNoAd(wrapper, message);
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {

                                    }
                                }, adSdkVendor, RequestType.REWARD_VIDEO, extras);
                            } else if ("sdk".equalsIgnoreCase(type)) {

                                extras.adPositionId = boringSdk.getRewardVideoData().getAdPositionId();

                                AdSdkVendor adSdkVendor;
                                // The source name is compared case-insensitively against the
                                // vendor names. Anything that is neither GDT nor KUAISHOU,
                                // including null, falls back to TOUTIAO.
                                if (AdSdkVendor.GDT.name.equalsIgnoreCase(boringSdk.getRewardVideoData().getSource())) {
                                    adSdkVendor = AdSdkVendor.GDT;
                                } else if (AdSdkVendor.KUAISHOU.name.equalsIgnoreCase(boringSdk.getRewardVideoData().getSource())) {
                                    adSdkVendor = AdSdkVendor.KUAISHOU;
                                } else {
                                    adSdkVendor = AdSdkVendor.TOUTIAO;
                                }


                                if (!TextUtils.isEmpty(boringSdk.getRewardVideoData().getAdId())) {
                                    extras.adId = boringSdk.getRewardVideoData().getAdId();
                                    setCurrentAdId(extras.adId);
                                }

                                RequestType reqType;
                                // The style is compared case-insensitively, so "FULL_VIDEO" in any
                                // letter case selects a full-screen video. Every other style, null
                                // included, loads a reward video.
                                if ("FUll_VIDEO".equalsIgnoreCase(boringSdk.getRewardVideoData().getSdkStyle())) {
                                    reqType = RequestType.FULL_SCREEN_VIDEO;
                                } else {
                                    reqType = RequestType.REWARD_VIDEO;
                                }
                                extras.boringData = boringSdk.getRewardVideoData();

                                // These copies exist because the retry below needs effectively
                                // final values for the anonymous class.
                                AdSdkVendor finalAdSdkVendor = adSdkVendor;
                                RequestType finalReqType = reqType;
                                loadSdkAd(new com.ad.session.video.VideoAdRequest() {
                                    @Override
                                    public void onVideoPageClose() {
                                        if (request != null) {
                                            request.onVideoPageClose();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
                                        if (activity != null) {
                                            try {
                                                if (finalReference != null && finalReference.get() != null) {
                                                    finalReference.get().dismissAllowingStateLoss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (TextUtils.equals(adSdkDataInterface.getSdkAdRequestWrapper().adId, getCurrentAdId())) {
                                                    SdkAdRequestWrapper wrapper = adSdkDataInterface.getSdkAdRequestWrapper();
                                                    playRewardVideo(activity, wrapper);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (request != null) {
                                            request.onAdLoaded(adSdkDataInterface);
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {

                                    }

                                    // The retry uses the same vendor, type and extras, so it keeps
                                    // the same adId and can still match currentAdId. A second
                                    // failure is final.
                                    @Override
                                    public void onNoAd(SdkAdRequestWrapper wrapper, String message) {
                                        // retry the same vendor once
                                        loadSdkAd(new com.ad.session.video.VideoAdRequest() {

                                            @Override
                                            public void onVideoPageClose() {
                                                if (request != null) {
                                                    request.onVideoPageClose();
                                                }
                                            }

                                            @Override
                                            public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
                                                if (activity != null) {
                                                    try {
                                                        if (finalReference != null && finalReference.get() != null) {
                                                            finalReference.get().dismissAllowingStateLoss();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        if (TextUtils.equals(adSdkDataInterface.getSdkAdRequestWrapper().adId, getCurrentAdId())) {
                                                            SdkAdRequestWrapper wrapper = adSdkDataInterface.getSdkAdRequestWrapper();
                                                            playRewardVideo(activity, wrapper);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (request != null) {
                                                    request.onAdLoaded(adSdkDataInterface);
                                                }
                                            }

                                            @Override
                                            public void onAdLoaded(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {

                                            }

                                            @Override
                                            public void onNoAd(SdkAdRequestWrapper wrapper, String message) {
                                                try {
                                                    if (finalReference != null && finalReference.get() != null) {
                                                        finalReference.get().dismissAllowingStateLoss();
                                                    }

                                                    if (showErrorDialog) {
                                                        // show tip
                                                        RewardVideoLoadErrorDialog tipDialog = new RewardVideoLoadErrorDialog();
                                                        tipDialog.setSdkAdLoader(SDKAdLoader.this);
                                                        tipDialog.show(activity.getSupportFragmentManager(), "rewardVideoLoadErrorDialog");
                                                    }
                                                } catch (Exception ex) {

                                                }
                                                if (request != null) {
                                                    request.onNoAd(wrapper, message);
                                                }
                                            }

                                            @Override
                                            public void onAdClicked(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {

                                            }
                                        }, finalAdSdkVendor, finalReqType, extras);
                                    }

                                    @Override
                                    public void onAdClicked(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {

                                    }
                                }, adSdkVendor, reqType, extras);
                            } else {
                                try {
                                    if (finalReference != null && finalReference.get() != null) {
                                        finalReference.get().dismissAllowingStateLoss();
                                    }

                                    if (showErrorDialog) {
                                        // show tip
                                        RewardVideoLoadErrorDialog tipDialog = new RewardVideoLoadErrorDialog();
                                        tipDialog.setSdkAdLoader(SDKAdLoader.this);
                                        tipDialog.show(activity.getSupportFragmentManager(), "rewardVideoLoadErrorDialog");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // An unrecognised type reaches the caller as onNoAd with no
                                // wrapper and no message.
                                if (request != null) {
                                    request.onNoAd(null, null);
                                }
                            }
                        } else {
                            try {
                                if (finalReference != null && finalReference.get() != null) {
                                    finalReference.get().dismissAllowingStateLoss();
                                }

                                if (showErrorDialog) {
                                    // show tip
                                    RewardVideoLoadErrorDialog tipDialog = new RewardVideoLoadErrorDialog();
                                    tipDialog.setSdkAdLoader(SDKAdLoader.this);
                                    tipDialog.show(activity.getSupportFragmentManager(), "rewardVideoLoadErrorDialog");
                                }
                            } catch (Exception ex) {

                            }

                            // An empty type also gives onNoAd without a wrapper.
                            if (request != null) {
                                request.onNoAd(null, "not support empty type ");
                            }
                        }
                    } else {
                        try {
                            if (finalReference != null && finalReference.get() != null) {
                                finalReference.get().dismissAllowingStateLoss();
                            }

                            if (showErrorDialog) {
                                // show tip
                                RewardVideoLoadErrorDialog tipDialog = new RewardVideoLoadErrorDialog();
                                tipDialog.setSdkAdLoader(SDKAdLoader.this);
                                tipDialog.show(activity.getSupportFragmentManager(), "rewardVideoLoadErrorDialog");
                            }
                        } catch (Exception ex) {

                        }

                        // This branch runs when the reward data is null, even though its message
                        // says the activity is null.
                        if (request != null) {
                            request.onNoAd(null, "activity is null ");
                        }
                    }

                }
            }

            @Override
            public void onAdLoaded(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {

            }

            // This is a failure of the first BORING_API stage. No vendor is tried after it.
            @Override
            public void onNoAd(SdkAdRequestWrapper wrapper, String message) {
                try {
                    if (finalReference != null && finalReference.get() != null) {
                        finalReference.get().dismissAllowingStateLoss();
                    }

                    if (showErrorDialog) {
                        // show tip
                        RewardVideoLoadErrorDialog tipDialog = new RewardVideoLoadErrorDialog();
                        tipDialog.setSdkAdLoader(SDKAdLoader.this);
                        tipDialog.show(activity.getSupportFragmentManager(), "rewardVideoLoadErrorDialog");
                    }
                } catch (Exception ex) {

                }
                if (request != null) {
                    request.onNoAd(null, message);
                }

            }

            @Override
            public void onAdClicked(AdSdkViewInterface adView, SdkAdRequestWrapper wrapper) {

            }
        }, AdSdkVendor.BORING_API, RequestType.REWARD_VIDEO, extras);
    }

    /**
     * -1 is the default activityId, and only the BORING_API vendor receives it.
     */
    public void playRewardVideo(FragmentActivity activity, SdkAdRequestWrapper wrapper) {
        playRewardVideo(activity, -1, wrapper);
    }

    /**
     * Every vendor is asked to play. Each one is expected to act only on its own prepared video
     * for this wrapper.
     */
    public void playRewardVideo(FragmentActivity activity, int activityId, SdkAdRequestWrapper wrapper) {
        toutiaoSdk.playRewardVideo(activity, wrapper);
        boringSdk.playRewardVideo(activity, activityId, wrapper);
        gdtSdk.playRewardVideo(activity, wrapper);
        tmTaskSdk.playRewardVideo(activity, wrapper);
    }

    public AdDataResult<List<AdData>> getRewardVideoBoringResult() {
        return boringSdk.getRewardVideoBoringResult();
    }

    /**
     * Only the BORING_API, TOUTIAO and GDT vendors are consulted. TM_SDK_TASK completion is not
     * counted here.
     */
    public boolean isRewardVideoComplete() {
        return boringSdk.isRewardVideoComplete() || toutiaoSdk.isRewardVideoComplete() || gdtSdk.isRewardVideoComplete();
    }

    /**
     * Every ad request goes through this queue. The adId from extras is reused when non-empty;
     * otherwise a random UUID is used. When extras is passed without an adId, the generated id is
     * stored only on the wrapper and extras.adId stays empty.
     */
    public synchronized void loadSdkAd(SdkAdRequest adRequest, AdSdkVendor sdkVendor, RequestType requestType, SdkAdRequestExtras extras) {
        String adId = UUID.randomUUID().toString();
        if (extras != null && !TextUtils.isEmpty(extras.adId)) {
            adId = extras.adId;
        }

        if (extras == null) {
            extras = new SdkAdRequestExtras();
            extras.adId = adId;
        }

        SdkAdRequestWrapper wrapper = new SdkAdRequestWrapper(adRequest, sdkVendor, requestType, adId, this, extras);
        requestCount ++;
        // This re-enters loadNextRequest under the same lock, so the new request may start right
        // away if fewer than 50 are running.
        pendingRequests.add(wrapper);
        loadNextRequest();
    }

    /**
     * Returns 0 for vendors that have no branch here.
     */
    public int getParentViewHeight(int height, AdSdkVendor sdkVendor, RequestType requestType) {
        if (sdkVendor == AdSdkVendor.GDT) {
            return gdtSdk.getParentViewHeight(height, requestType);
        }
        if (sdkVendor == AdSdkVendor.TOUTIAO) {
            return toutiaoSdk.getParentViewHeight(height, requestType);
        }
        if (sdkVendor == AdSdkVendor.BORING_API) {
            return boringSdk.getParentViewHeight(height, requestType);
        }
        if (sdkVendor == AdSdkVendor.TM_SDK_TASK) {
            return tmTaskSdk.getParentViewHeight(height, requestType);
        }
        return 0;
    }


    public Context getContext() {
        return context;
    }

    public void onTouch(MotionEvent e) {

    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }


}

/*
 * Adapts a TouTiao native ad to the app's ad data interface: the title, description, images and
 * icon come from the native ad, while the package and SDK info come from the ad server data
 * carried in the request wrapper's extras. Exposure and clicks are reported through
 * BoringAdDataUtil with the context and wrapper, and a click first notifies the listener that was
 * set. Static helpers send the download start tracker for template and reward ads that download an
 * app and, when ads are hidden, remove the SDK's download notification channel.
 */
package com.ad.vendor.tt;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.common.RequestType;
import com.ad.common.ResponseAdType;
import com.ad.config.AdSdkDataInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/**
 * A TouTiao self-render (native or feed) ad, laid out by the app; exposure and clicks are
 * reported for the request's ad server data.
 */
public class ToutiaoAdSdkData implements AdSdkDataInterface {

    /** The notification channel of the SDK's download notices. */
    public static final String CHANNEL_ID = "tt_ad_download";
    /** TouTiao's interaction type of an ad that downloads an app. */
    public static final int INTERACTION_DOWNLOAD = 4;

    public final TTNativeAd nativeAd;
    public final SDKAdLoader.SdkAdRequestWrapper wrapper;
    public final Context context;
    /**
     * Set through setAdInteractiveListener and cleared by destroy.
     */
    public AdInteractiveListener listener;

    public ToutiaoAdSdkData(TTNativeAd nativeAd, SDKAdLoader.SdkAdRequestWrapper wrapper, Context context) {
        this.nativeAd = nativeAd;
        this.wrapper = wrapper;
        this.context = context;
    }

    /**
     * Null when the wrapper, its extras or the data is missing; getAdSdkInfo and getPkg rely on
     * this to return null.
     */
    public AdData boringData() {
        return wrapper != null && wrapper.sdkAdRequestExtras != null ? wrapper.sdkAdRequestExtras.boringData : null;
    }

    /**
     * When ads are hidden, the SDK's download notification channel is removed after a click.
     */
    public static void cancelChannel(final NotificationManager manager) {
        // Notification channels exist only from Android O, and the channel is removed only when
        // the hidden-ad setting is on and a manager is given.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !BoAdManager.getGlobalConfig().isHiddenAd || manager == null) {
            return;
        }
        // Posted to the main looper and run 2000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.deleteNotificationChannel(CHANNEL_ID);
            }
        }, 2000);
    }

    /**
     * A template ad that downloads an app reports the download start trackers of its ad data.
     */
    public static void handleTemplateDownloadTask(TTNativeExpressAd ad, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        if (ad != null && ad.getInteractionType() == INTERACTION_DOWNLOAD) {
            sendDownloadStart(wrapper);
        }
    }

    /**
     * The same check as for template ads, applied to reward videos.
     */
    public static void handleRewardDownloadTask(TTRewardVideoAd ad, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        if (ad != null && ad.getInteractionType() == INTERACTION_DOWNLOAD) {
            sendDownloadStart(wrapper);
        }
    }

    public static void sendDownloadStart(SDKAdLoader.SdkAdRequestWrapper wrapper) {
        // Returns without reporting when the wrapper, its extras or the ad server data is missing.
        if (wrapper == null || wrapper.sdkAdRequestExtras == null || wrapper.sdkAdRequestExtras.boringData == null) {
            return;
        }
        BoringAdDataUtil.sendDownloadStart(wrapper.sdkAdRequestExtras.boringData);
    }

    @Override
    public SDKAdLoader.SdkAdRequestWrapper getSdkAdRequestWrapper() {
        return wrapper;
    }

    @Override
    public AdSdkInfo getAdSdkInfo() {
        AdData data = boringData();
        return data == null ? null : data.getAdSdkInfo();
    }

    @Override
    public boolean isDownload() {
        // Unlike the wrapper, the native ad is not null-checked, so it must be set.
        return nativeAd.getInteractionType() == INTERACTION_DOWNLOAD;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getContent() {
        return nativeAd.getDescription();
    }

    @Override
    public String getCreativeText() {
        // One of two fixed button labels: the download label for an ad that downloads an app,
        // otherwise the details label.
        return isDownload() ? "立即下载" : "查看详情";
    }

    @Override
    public String getPkg() {
        AdData data = boringData();
        return data == null ? null : data.getPkg();
    }

    @Override
    public String getImageUrl() {
        List<String> urls = getImageUrls();
        // With image urls [a, b] the result is a; with a null or empty list it falls back to the
        // icon url.
        return urls != null && urls.size() > 0 ? urls.get(0) : getIcon();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd.getImageUrls();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public ResponseAdType getResponseAdType() {
        // The same type for every ad, whatever the count of its images.
        return ResponseAdType.ONE_BIG_IMAGE;
    }

    @Override
    public View getDisplayView() {
        // No ready-made view; the app lays out the ad itself from the fields above.
        return null;
    }

    @Override
    public void onExpose(View view, View contentView) {
        // The views are not used; exposure is reported for the request wrapper alone.
        BoringAdDataUtil.onExpose(context, wrapper);
    }

    @Override
    public void onExpose(View view, RequestType adRequestType, ViewGroup adContainer) {
        // The request type is dropped, and the container is passed on as the content view, which
        // is unused.
        onExpose(view, adContainer);
    }

    @Override
    public void onExpose(View view, RequestType adRequestType) {
        // Ends in the same report, with no views.
        onExpose(view, (View) null);
    }

    @Override
    public void onClick(View contentView, MotionEvent touchDown, MotionEvent touchUp) {
        // The touch events are dropped and the click is handled like a plain click.
        onClick(contentView);
    }

    @Override
    public void onClick(View view) {
        // The listener hears of the click before it is reported.
        if (listener != null) {
            listener.onAdClick();
        }
        BoringAdDataUtil.onClick(context, wrapper);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void bindVideo(View videoView, int displayWidth, int displayHeight) {
    }

    @Override
    public void destroy() {
        // Only the listener is dropped; the native ad, wrapper and context stay referenced.
        listener = null;
    }

    @Override
    public void setAdInteractiveListener(AdInteractiveListener listener) {
        this.listener = listener;
    }
}

/*
 * Wraps one self-rendered native ad from the ad SDK behind AdSdkDataInterface, so shared feed code
 * can read its title, text, images and layout type and then bind it to its own views. onExpose
 * finds a NativeAdContainer in the given view, registers the clickable views and installs the SDK
 * event listener. bindVideo separately attaches a MediaView, and only for video ads. The request
 * wrapper given at construction supplies the requested feed type and the AdSdkInfo returned by
 * findAdSdkInfo. A click is forwarded to the listener stored by setAdInteractiveListener and may
 * schedule notification-channel deletion through cancelChannel.
 */
package com.ad.vendor.gdt;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.common.ResponseAdType;
import com.ad.config.AdSdkDataInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;
import com.advertisement.core.R;
import com.base.clog.Logger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class GDTAdSdkData implements AdSdkDataInterface {
    public static final String TAG = "SDKAdLoader_GDT";
    public NativeUnifiedADData nativeAd;
    public AdInteractiveListener listener;
    public Context context;
    /**
     * Stays null when the constructor gets a null context; cancelChannel checks the manager for
     * null before using it.
     */
    public NotificationManager notificationManager;
    public SDKAdLoader.SdkAdRequestWrapper requestWrapper;

    public GDTAdSdkData(NativeUnifiedADData data, SDKAdLoader.SdkAdRequestWrapper requestWrapper, Context context) {
        this.nativeAd = data;
        this.context = context;
        this.requestWrapper = requestWrapper;
        if (context != null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @Override
    public void bindVideo(View parent, int videoWidth, int videoHeight) {
        // The layout must contain a MediaView with this id. If it does not, or the ad is not a
        // video, the method changes nothing. nativeAd must be non-null here.
        MediaView mediaContainer = parent.findViewById(R.id.ad_media_view);
        // pattern type 2 is a video ad
        if (mediaContainer != null && nativeAd.getAdPatternType() == 2) {
            mediaContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
            // Without existing params a new pair is created. Otherwise only width and height are
            // changed, so other fields such as margins are kept. Setting the params again
            // afterwards requests a new layout.
            if (params == null) {
                params = new ViewGroup.LayoutParams(videoWidth, videoHeight);
            } else {
                params.width = videoWidth;
                params.height = videoHeight;
            }
            mediaContainer.setLayoutParams(params);
            // Video plays muted on autoplay with a cover image, and user taps on the video are
            // ignored. Every media callback below is empty, so no playback event reaches the
            // listener.
            nativeAd.bindMediaView(mediaContainer,// 到此处 MediaView 就被关联上了一个自渲染广告视频的容器以及属性配置。
                    // 下面是对视频属性配置，SDK 会按照配置进行对应的参数控制.
                    new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .setNeedCoverImage(true)
                            // 将视频容器覆盖一张图片
                            .setEnableUserControl(false)
                            // 禁用用户控制，则用户点击无效
                            .build(), new NativeADMediaListener() {

                        @Override
                        public void onVideoInit() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                        }

                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoResume() {
                        }

                        @Override
                        public void onVideoCompleted() {
                        }

                        @Override
                        public void onVideoStop() {
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                        }

                        @Override
                        public void onVideoClicked() {
                        }
                    });
        }
    }


    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public AdSdkInfo getAdSdkInfo() {
        return findAdSdkInfo();
    }

    @Override
    public String getIcon() {
        // Falls back to the main image when the icon URL is null or empty. For example, an empty
        // icon and image "a.jpg" gives "a.jpg".
        return TextUtils.isEmpty(nativeAd.getIconUrl()) ? nativeAd.getImgUrl() : nativeAd.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        String imgUrl = nativeAd.getImgUrl();
        // Tries the main image, then the first entry of the image list. If both are missing, the
        // original null or empty value is returned.
        if (TextUtils.isEmpty(imgUrl) && nativeAd.getImgList() != null && nativeAd.getImgList().size() > 0) {
            imgUrl = nativeAd.getImgList().get(0);
        }
        return imgUrl;
    }

    @Override
    public List<String> getImageUrls() {
        // The SDK list is returned directly. getResponseAdType calls size() on it.
        return nativeAd.getImgList();
    }

    @Override
    public String getContent() {
        return nativeAd.getDesc();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getCreativeText() {
        // The call-to-action text is fixed and does not depend on the ad.
        return "立即查看";
    }

    @Override
    public boolean isDownload() {
        // App ads count as downloads. This also decides the extra step taken in onADClicked.
        return nativeAd.isAppAd();
    }

    @Override
    public String getPkg() {
        // findAdSdkInfo never returns null, so the result is the package from the request's
        // AdSdkInfo or from an empty one.
        AdSdkInfo adSdkInfo = findAdSdkInfo();
        if (adSdkInfo != null) {
            return adSdkInfo.getPkg();
        }
        return "";
    }

    @Override
    public ResponseAdType getResponseAdType() {
        // The checks run in order: video, then three or more images, then a FEEDS_BIG request,
        // then the default. A non-video ad with three images on a FEEDS_BIG request therefore
        // gives THREE_SMALL_IMAGE, not ONE_BIG_IMAGE.
        if (nativeAd.getAdPatternType() == 2) {
            return ResponseAdType.VIDEO;
        }
        if (getImageUrls().size() >= 3) {
            return ResponseAdType.THREE_SMALL_IMAGE;
        }

        if (requestWrapper != null) {
            if (RequestType.FEEDS_BIG == requestWrapper.requestType) {
                return ResponseAdType.ONE_BIG_IMAGE;
            }
        }
        return ResponseAdType.LEFT_TEXT_RIGHT_IMAGE;
    }

    @Override
    public SDKAdLoader.SdkAdRequestWrapper getSdkAdRequestWrapper() {
        return requestWrapper;
    }

    @Override
    public void setAdInteractiveListener(AdInteractiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public View getDisplayView() {
        // There is no prebuilt view. The caller's layout shows the ad, and onExpose binds the ad
        // to it.
        return null;
    }

    /**
     * These overloads are empty. Exposure and click handling happen in the SDK listener installed
     * by the three-argument onExpose.
     */
    @Override
    public void onExpose(View convertView, View containerView) {

    }

    @Override
    public void onClick(View v, MotionEvent downEvent, MotionEvent upEvent) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Walks requestWrapper, sdkAdRequestExtras, boringData and getAdSdkInfo in turn. Any null link
     * yields a fresh empty AdSdkInfo, so this never returns null.
     */
    public final AdSdkInfo findAdSdkInfo() {
        if (requestWrapper != null) {
            SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = requestWrapper.sdkAdRequestExtras;
            if (sdkAdRequestExtras != null) {
                AdData adData = sdkAdRequestExtras.boringData;
                if (adData != null) {
                    AdSdkInfo sdkInfo = adData.getAdSdkInfo();
                    if (sdkInfo != null) {
                        return sdkInfo;
                    }
                }
            }
        }
        // A new object is built on each call, so changes made to it are lost on the next call.
        return new AdSdkInfo();
    }

    @Override
    public void onExpose(View convertView, RequestType requestType) {
        // A null container makes every direct child of the found NativeAdContainer clickable.
        onExpose(convertView, requestType, null);

    }

    @Override
    public void onExpose(View nativeView, RequestType requestType, ViewGroup adContainer) {
        // nativeView must be a NativeAdContainer or contain one with id
        // ad_gdt_native_ad_container. Otherwise an exception is reported to CrashReport and the
        // method returns without binding.
        boolean fail = false;
        if (!(nativeView instanceof NativeAdContainer)) {
            if (nativeView != null) {
                View tagView = nativeView.findViewById(R.id.ad_gdt_native_ad_container);
                if (tagView != null && tagView instanceof NativeAdContainer) {
                    // From here on, nativeView is the nested container, so the casts below are
                    // valid.
                    nativeView = tagView;
                } else {
                    fail = true;
                }
            } else {
                fail = true;
            }
            if (fail) {
                CrashReport.postCatchedException(new Exception());
                return;
            }
        }


        // 可对 clickableViews 列表中的 View 进行点击事件的监听设置，点击时触发对应的 onADClicked 回调
        List<View> clickableViews = new ArrayList<>();
        // A given adContainer becomes the only clickable view. Without one, every direct child
        // of the container is clickable, but nested descendants are not.
        if (adContainer != null) {

            clickableViews.add(adContainer);
        } else {
            // For example, a container whose children are an image and a text block gives two
            // clickable views. Views nested inside those children are not added on their own.
            for (int i = 0; i < ((NativeAdContainer) nativeView).getChildCount(); i++) {
                clickableViews.add(((NativeAdContainer) nativeView).getChildAt(i));
            }
        }

        nativeAd.getAdPatternType();

        nativeAd.bindAdToView(context, (NativeAdContainer) nativeView, null, clickableViews);

        // Only clicks and errors are handled. Exposure and status changes are ignored.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onADClicked() {
                // The listener is told first. Then the channel cleanup is scheduled.
                if (listener != null) {
                    listener.onAdClick();
                }

                cancelChannel(notificationManager);
                if(requestWrapper.sdkAdRequestExtras != null){
                    if(requestWrapper.sdkAdRequestExtras.boringData != null){
                        if(isDownload()){
                            requestWrapper.sdkAdRequestExtras.boringData.isTask();
                        }
                    }
                }

            }

            @Override
            public void onADError(AdError adError) {
                // The error is only logged. No callback reaches the listener.
                Logger.d(TAG, "错误回调 error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }

    /**
     * Does nothing below Android O, where notification channels do not exist, or when the global
     * isHiddenAd flag is off. new Handler() binds to the calling thread's Looper, so the calling
     * thread must have one.
     */
    public static void cancelChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if(!BoAdManager.getGlobalConfig().isHiddenAd){
            return;
        }
        // Deletes one fixed notification channel twice, at 2000 ms and at 6000 ms after the call.
        // The manager is checked for null each time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (manager != null) {
                    manager.deleteNotificationChannel("TencentAdNetCH1");
                }
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (manager != null) {
                    manager.deleteNotificationChannel("TencentAdNetCH1");
                }
            }
        }, 6000);
    }
}

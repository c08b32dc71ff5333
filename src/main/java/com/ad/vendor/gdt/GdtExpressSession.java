/*
 * Loads one template-rendered express ad through the vendor SDK and reports the outcome to the
 * request wrapper. loadAd works out the size from the request extras, builds a NativeExpressAD
 * with a listener, sets the video options and starts the load, and all later work happens in
 * listener callbacks. On a successful load, the first ad view is rendered and wrapped, its
 * extracted info is written into boringData, and the wrapper is passed to onAdLoaded. An empty
 * list or an error ends in onNoAd. The wrapper is kept in a shared ObjectContainer so that the
 * click callback can reach the same object that was delivered on load.
 */
package com.ad.vendor.gdt;

import android.view.ViewGroup;

import com.ad.BoAdManager;
import com.ad.ObjectContainer;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.common.AdSdkVendor;
import com.ad.config.AdSdkViewInterface;
import com.ad.destruct.DestructManager;
import com.ad.stats.StatsFactory;
import com.ad.utils.DestructDecorateUtils;
import com.ad.vendor.SdkAdSession;
import com.base.clog.Logger;
import com.base.common.tools.system.AndroidUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class GdtExpressSession extends BaseGdt implements SdkAdSession {
    public GdtExpressSession(GDTAdSdkImpl impl) {
        super(impl);
    }

    @Override
    public void loadAd(SDKAdLoader.SdkAdRequestWrapper requestWrapper, final String vendorAppId,
                       final String adPositionId) {
        SDKAdLoader.SdkAdRequestExtras requestExtras = requestWrapper.sdkAdRequestExtras;
        float adWidth = requestExtras.expressViewWidth;
        float adHeight = requestExtras.expressViewHeight;
        // Only a width of exactly 0 counts as unset and falls back to the screen width in dp. Any
        // other value, including a negative one, is passed through, and Float.compare treats -0.0f
        // as different from 0.
        if (Float.compare(adWidth, 0) == 0) {
            adWidth = AndroidUtil.getScreenWidthDp(BoAdManager.getApplication());
        }
        // An unset height becomes WRAP_CONTENT. Both sizes are then truncated to int for ADSize,
        // so a width of 360.7 becomes 360.
        if (Float.compare(adHeight, 0) == 0) {
            adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // This holder is filled in onADLoaded and read in onADClicked. Until a load succeeds it
        // stays empty, so an earlier click only logs, reports click data and cancels the channel.
        final ObjectContainer<AdSdkViewInterface> container = new ObjectContainer<>();
        // The app id comes from BoAdManager's GDT vendor entry and the position id from the
        // request extras, not from the vendorAppId and adPositionId parameters.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(impl.context, new ADSize((int) adWidth, (int) adHeight), BoAdManager.getAdVendor(AdSdkVendor.GDT).getAppId(), requestWrapper.sdkAdRequestExtras.adPositionId, new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // Logs the list size, or 0 when the list is null.
                Logger.i(GDTAdSdkImpl.TAG, "onADLoaded: " + (adList == null ? 0 : adList.size()));
                if (null != adList && adList.size() > 0) {
                    // Only the first view is used, and any further entries are ignored.
                    NativeExpressADView nativeExpressADView = adList.get(0);

                    // Starts rendering here. The result arrives in onRenderSuccess or
                    // onRenderFail, which only log it.
                    nativeExpressADView.render();

                    StatsFactory.sendLoader(requestWrapper, true);

                    container.obj = new GDTExpressADViewWrapper(requestWrapper,nativeExpressADView);

                    // 解析广告信息并写入 boringData
                    if (null != requestWrapper && null != requestWrapper.sdkAdRequestExtras
                            && null != requestWrapper.sdkAdRequestExtras.boringData) {
                        // The ad info is stored before onAdLoaded runs, so it is already in
                        // boringData when the caller receives the wrapper.
                        requestWrapper.sdkAdRequestExtras.boringData.
                                setAdSdkInfo(DestructDecorateUtils.decorateMap(
                                        DestructManager.gdtDestruct(nativeExpressADView)));

                    }
                    requestWrapper.onAdLoaded(container.obj, requestWrapper);
                } else {
                    // An empty or null list counts as a failed load and is reported with code -1.
                    StatsFactory.sendLoader(requestWrapper, false);
                    StatsFactory.sendSdkLoadMessage("gdt___-1___"+"empty",requestWrapper);
                    requestWrapper.onNoAd(requestWrapper, "sdk_empty_data");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The failure stat is sent before the error is checked. A null error skips the SDK
                // load message and gives the reason "failure".
                StatsFactory.sendLoader(requestWrapper, false);
                if (null != adError) {
                    Logger.d(GDTAdSdkImpl.TAG,
                            String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                                    adError.getErrorCode(),
                                    adError.getErrorMsg()));
                    // The message has the form "gdt___<code>___<msg>", so code 5004 with message
                    // "no ad" gives "gdt___5004___no ad". Only the message is passed on as the
                    // onNoAd reason.
                    StatsFactory.sendSdkLoadMessage("gdt" + "___"  + adError.getErrorCode()+"___" + adError.getErrorMsg(), requestWrapper);
                    requestWrapper.onNoAd(requestWrapper, adError.getErrorMsg());
                } else {
                    requestWrapper.onNoAd(requestWrapper, "failure");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                Logger.i(GDTAdSdkImpl.TAG, "onRenderFail: " + adView.toString());
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                Logger.i(GDTAdSdkImpl.TAG, "onRenderSuccess: " + adView.toString() + ", adInfo: ");
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                BoringAdDataUtil.onExpose(impl.context, requestWrapper);
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                Logger.i(GDTAdSdkImpl.TAG, "onADClicked: requestType = " + requestWrapper.requestType + " adid = " + requestWrapper.adId);
                BoringAdDataUtil.onClick(impl.context, requestWrapper);
                if (null != container.obj) {
                    // The click is reported with the same wrapper instance that was delivered on
                    // load. The wrapper's own listener is then notified too, if one is set.
                    requestWrapper.onAdClicked(container.obj, requestWrapper);
                    if (((GDTExpressADViewWrapper) container.obj).listener != null) {
                        ((GDTExpressADViewWrapper) container.obj).listener.onAdClick();
                    }
                }
                // Runs on every click, even when no ad was loaded.
                GDTAdSdkData.cancelChannel(impl.notificationManager);
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {

            }
        });
        // Video ads autoplay muted, and the autoplay policy value is passed to the SDK as is.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().
                setAutoPlayPolicy(0).
                setAutoPlayMuted(true).build());
        nativeExpressAD.setVideoPlayPolicy(1);
        // Asks the SDK for a single ad.
        nativeExpressAD.loadAD(1);
    }
}

/*
 * Loads one template-rendered (express) feed ad from the ByteDance ad SDK and hands it to the
 * request wrapper only after the SDK has finished rendering it. loadAd builds an AdSlot sized from
 * the request extras. The load callback then attaches an interaction listener and calls render().
 * Render success creates the view wrapper, stores it in a container shared with the click
 * callback, and reports it as loaded. Load errors, empty results and render failures all end in
 * wrapper.onNoAd.
 */
package com.ad.vendor.tt;

import android.view.View;

import com.ad.BoAdManager;
import com.ad.ObjectContainer;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.click.ClickStatusRequestManager;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.base.common.tools.system.AndroidUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TtNativeExpressSession extends BaseTT implements SdkAdSession {

    public TtNativeExpressSession(ToutiaoAdSdkImpl impl) {
        super(impl);
    }

    @Override
    public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String appIdOrToken, String codeId) {
        // A new TTAdNative is created from impl.context on every call; nothing is kept between
        // loads.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(impl.context);
        SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = wrapper.sdkAdRequestExtras;
        float width = sdkAdRequestExtras.expressViewWidth;
        float height = sdkAdRequestExtras.expressViewHeight;
        // Fall back to the full screen width when no width was requested
        if (Float.compare(width, 0) == 0) {
            // Float.compare matches only an exact 0, so a negative width is passed on unchanged;
            // the height is never replaced, even when it is 0.
            width = AndroidUtil.getScreenWidthDp(BoAdManager.getApplication());
        }
        // Only one ad is requested, and the callbacks below only ever use list.get(0).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(1)
                .build();
        // The render-success callback writes this container and the click callback reads it, so a
        // click before rendering succeeds finds it empty and skips the view wrapper's listener.
        final ObjectContainer<ToutiaoExpressADViewWrapper> container = new ObjectContainer<>();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The stats message joins vendor, SDK code and message with "___"; for example,
                // code 20001 with "no ad" gives "toutiao___20001___no ad".
                StatsFactory.sendSdkLoadMessage("toutiao" + "___" + code + "___" + message, wrapper);
                wrapper.onNoAd(wrapper, message);
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                // A null or empty result is logged to stats and reported as no ad.
                if (list == null || list.isEmpty()) {
                    StatsFactory.sendSdkLoadMessage("toutiao___-1___empty", wrapper);
                    wrapper.onNoAd(wrapper, "empty data");
                    return;
                }
                // Load success is recorded before rendering, so a later render failure shows up as
                // a recorded load followed by onNoAd.
                StatsFactory.sendLoader(wrapper, true);
                // Any exception while filling the boring data is only printed, so the ad still
                // goes on to render.
                try {
                    AdSdkInfo adSdkInfo = new AdSdkInfo();
                    if (wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
                        // The expiry is now plus 3*60*1000*1000 = 180,000,000 ms.
                        wrapper.sdkAdRequestExtras.boringData.setSdkExpireTime(System.currentTimeMillis() + 3 * 60 * 1000 * 1000L);
                        wrapper.sdkAdRequestExtras.boringData.setAdSdkInfo(adSdkInfo);
                        wrapper.sdkAdRequestExtras.boringData.setPkg(adSdkInfo.getPkg());
                        wrapper.sdkAdRequestExtras.boringData.setAdTitle(adSdkInfo.getTitle());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The click-status request is sent with the first ad as soon as it loads, before
                // it renders.
                ClickStatusRequestManager.sendNewRequest("", wrapper, list.get(0));
                list.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                        ToutiaoAdSdkData.cancelChannel(impl.notificationManager);
                        ToutiaoExpressADViewWrapper viewWrapper = container.obj;
                        if (viewWrapper != null && viewWrapper.getAdInteractiveListener() != null) {
                            viewWrapper.getAdInteractiveListener().onAdClick();
                        }

                        SDKAdLoader.SdkAdRequestExtras extras = wrapper.sdkAdRequestExtras;
                        if (extras != null && extras.boringData != null) {
                            BoringAdDataUtil.onClick(impl.context, extras.boringData);
                        }
                        // Template download handling runs after the view wrapper and boring-data
                        // click handlers, for the same first ad.
                        ToutiaoAdSdkData.handleTemplateDownloadTask(list.get(0), wrapper);

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        SDKAdLoader.SdkAdRequestExtras extras = wrapper.sdkAdRequestExtras;
                        if (extras != null && extras.boringData != null) {
                            BoringAdDataUtil.onExpose(impl.context, extras.boringData);
                        }
                    }

                    // Render failure is reported as no ad.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        wrapper.onNoAd(wrapper, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float renderedWidth, float renderedHeight) {
                        // The container is filled only here, so clicks reach the view wrapper's
                        // listener only after a successful render.
                        container.obj = new ToutiaoExpressADViewWrapper(list.get(0), wrapper);
                        wrapper.onAdLoaded(container.obj, wrapper);
                    }
                });
                // The interaction listener is set before render() so that onRenderSuccess or
                // onRenderFail reaches it.
                list.get(0).render();
            }
        });
    }
}

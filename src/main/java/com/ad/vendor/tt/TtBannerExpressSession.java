/*
 * Loads one express banner ad from the bytedance open ad SDK and reports the result back through
 * the request wrapper. loadAd builds an ad slot from the requested express size. The load listener
 * logs failures, sets the slide interval and attaches an interaction listener before it calls
 * render. The ad is handed to the wrapper as loaded only once rendering succeeds, and the view
 * wrapper created at that point is shared with the click handler through a holder object.
 */
package com.ad.vendor.tt;

import android.view.View;

import com.ad.BoAdManager;
import com.ad.ObjectContainer;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.click.ClickStatusRequestManager;
import com.ad.config.AdSdkViewInterface;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.base.common.tools.system.AndroidUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TtBannerExpressSession extends BaseTT implements SdkAdSession {

	public TtBannerExpressSession(ToutiaoAdSdkImpl impl) {
		super(impl);
	}

	@Override
	public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String vendorId, String adUnitId) {
		TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(impl.context);
		float expressViewWidth = wrapper.sdkAdRequestExtras.expressViewWidth;
		float expressViewHeight = wrapper.sdkAdRequestExtras.expressViewHeight;
		// A width of 0 means none was given, so the screen width in dp is used instead; the height
		// is passed through unchanged, even when it is 0.
		if (expressViewWidth == 0) {
			expressViewWidth = AndroidUtil.getScreenWidthDp(BoAdManager.getApplication());
		}

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adUnitId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(600, 257)
				.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
				.setAdCount(1)
				.build();
		// Holder for the view wrapper that the click callback reads; it stays empty until
		// onRenderSuccess fills it.
		final ObjectContainer<ToutiaoExpressADViewWrapper> container = new ObjectContainer<>();
		adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				StatsFactory.sendSdkLoadMessage("toutiao" + "___" + code + "___" + message, wrapper);
				wrapper.onNoAd(wrapper, message);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
				// A null or empty list is logged with code -1 and "empty" and reported as no ad.
				if (list == null || list.isEmpty()) {
					StatsFactory.sendSdkLoadMessage("toutiao" + "___" + -1 + "___" + "empty", wrapper);
					wrapper.onNoAd(wrapper, "empty data");
					return;
				}
				StatsFactory.sendLoader(wrapper, true);

				final TTNativeExpressAd ad = list.get(0);
				ClickStatusRequestManager.sendNewRequest("", wrapper, ad);

				// The slide interval defaults to 30000, and a configured bannerInterval replaces
				// it unless that value is 0. So 0 or missing extras both give 30000, while 45000
				// is passed on as it is.
				int value = 30000;
				if (wrapper != null && wrapper.sdkAdRequestExtras != null) {
					value = wrapper.sdkAdRequestExtras.bannerInterval;
					if (value == 0) {
						value = 30000;
					}
				}

				ad.setSlideIntervalTime(value);

				ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						// Cancels the channel in the notification manager, then forwards the click
						// to the view wrapper's interactive listener, but only when a rendered
						// wrapper and a listener both exist.
						ToutiaoAdSdkData.cancelChannel(impl.notificationManager);
						ToutiaoExpressADViewWrapper viewWrapper = container.obj;
						if (viewWrapper != null) {
							AdSdkViewInterface.AdInteractiveListener adInteractiveListener = viewWrapper.getAdInteractiveListener();
							if(adInteractiveListener != null){
								adInteractiveListener.onAdClick();
							}
						}

						BoringAdDataUtil.onClick(impl.context, wrapper.sdkAdRequestExtras.boringData);
						ToutiaoAdSdkData.handleTemplateDownloadTask(ad, wrapper);
					}

					@Override
					public void onRenderFail(View view, String msg, int code) {
						// A render failure is reported to the wrapper as no ad, so this load ends
						// without the ad being handed over as loaded.
						wrapper.onNoAd(wrapper, msg);
					}

					@Override
					public void onRenderSuccess(View view, float width, float height) {
						container.obj = new ToutiaoExpressADViewWrapper(ad, wrapper);
						wrapper.onAdLoaded(container.obj, wrapper);
					}

					@Override
					public void onAdShow(View view, int type) {
						if(wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
							BoringAdDataUtil.onExpose(impl.context, wrapper.sdkAdRequestExtras.boringData);
						}
					}
				});

				ad.render();
			}
		});
	}
}

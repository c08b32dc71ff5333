/*
 * Loads one express interstitial ad from the bytedance open ad SDK for a request wrapper. The view
 * is sized from the request, from a 2:3 default, or from the resolution in the attached ad data.
 * The load callback stores the first ad in the session, binds an interaction listener to it and
 * then renders it; only onRenderSuccess creates the interstitial view object and reports it as
 * loaded. The session keeps the ad and that view object in fields, which the click, dismiss and
 * render callbacks read, so a later successful load replaces them.
 */
package com.ad.vendor.tt;

import android.view.View;

import com.ad.BoAdManager;
import com.ad.ObjectContainer;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.click.ClickStatusRequestManager;
import com.ad.config.AdSdkViewInterface;
import com.ad.config.InteractionAdSdkViewInterface;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.Resolution;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.base.clog.Logger;
import com.base.common.tools.system.AndroidUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TtInteractionExpressSession extends BaseTT implements SdkAdSession {

	/**
	 * Native loader, current ad and rendered view object kept as session state; expressAd is set
	 * in the load callback, and adContainer.obj is set only after rendering succeeds.
	 */
	private TTAdNative adNative;
	private TTNativeExpressAd expressAd;
	private ObjectContainer<TTInteractionExpressADImpl> adContainer = new ObjectContainer<>();

	public TtInteractionExpressSession(ToutiaoAdSdkImpl impl) {
		super(impl);
	}

	@Override
	public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String vendorId, String adUnitId) {
		float expressViewWidth = wrapper.sdkAdRequestExtras.expressViewWidth;
		float expressViewHeight = wrapper.sdkAdRequestExtras.expressViewHeight;
		if (expressViewWidth == 0) {
			//未传宽度时使用屏幕宽度
			expressViewWidth = AndroidUtil.getScreenWidthDp(BoAdManager.getApplication());
		}
		//未传高度时按 宽:高 = 2:3 计算
		if (expressViewWidth > 0 && expressViewHeight == 0) {
			// Example: a width of 360 with no height gives 360 * 3 / 2 = 540. A negative width
			// leaves the height at 0.
			expressViewHeight = expressViewWidth * 3 / 2;
		}
		AdData boringData = wrapper.sdkAdRequestExtras.boringData;
		Resolution resolution = boringData != null ? boringData.getResolution() : null;
		// A resolution in the attached ad data overrides both the passed and the derived sizes, so
		// 360 by 540 becomes 300 by 450 when that is the resolution.
		if (resolution != null) {
			expressViewWidth = resolution.getWidth();
			expressViewHeight = resolution.getHeight();
		}
		Logger.i(ToutiaoAdSdkImpl.TAG, "load resolution : " + expressViewWidth + ", " + expressViewHeight);

		adNative = TTAdSdk.getAdManager().createAdNative(impl.context);

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adUnitId)
				.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
				.setAdCount(1)
				.build();
		adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				StatsFactory.sendSdkLoadMessage("toutiao" + "___" + code + "___" + message, wrapper);
				wrapper.onNoAd(wrapper, message);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
				// An empty result is logged with code -1 and "empty" and reported as no ad.
				if (list == null || list.isEmpty()) {
					StatsFactory.sendSdkLoadMessage("toutiao" + "___" + -1 + "___" + "empty", wrapper);
					wrapper.onNoAd(wrapper, "empty data");
					return;
				}
				StatsFactory.sendLoader(wrapper, true);

				expressAd = list.get(0);
				ClickStatusRequestManager.sendNewRequest("", wrapper, expressAd);
				bindSessionListener(expressAd, wrapper);
				render();
			}
		});
	}

	/**
	 * Renders the stored ad if one has been loaded; the outcome arrives in onRenderSuccess or
	 * onRenderFail.
	 */
	private void render() {
		if (expressAd != null) {
			expressAd.render();
		}
	}

	private void bindSessionListener(final TTNativeExpressAd ad, final SDKAdLoader.SdkAdRequestWrapper wrapper) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

			@Override
			public void onAdClicked(View view, int type) {
				ToutiaoAdSdkData.cancelChannel(impl.notificationManager);
				ToutiaoExpressADViewWrapper viewWrapper = adContainer.obj;
				if (viewWrapper != null) {
					AdSdkViewInterface.AdInteractiveListener adInteractiveListener = viewWrapper.getAdInteractiveListener();
					if (adInteractiveListener != null) {
						adInteractiveListener.onAdClick();
					}
				}

				// The click is reported to the wrapper with the rendered view object, which is
				// null if no render has succeeded yet.
				wrapper.onAdClicked(adContainer.obj, wrapper);


				if (wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
					BoringAdDataUtil.onClick(impl.context, wrapper.sdkAdRequestExtras.boringData);
				}
				// Reads the expressAd field rather than the ad parameter, so it uses the latest ad
				// loaded by this session.
				ToutiaoAdSdkData.handleTemplateDownloadTask(expressAd, wrapper);
			}

			@Override
			public void onAdDismiss() {
				ToutiaoExpressADViewWrapper viewWrapper = adContainer.obj;
				if (viewWrapper != null) {
					AdSdkViewInterface.AdInteractiveListener adInteractiveListener = viewWrapper.getAdInteractiveListener();
					// Close is forwarded only when the listener is the interaction-specific
					// subtype; other listeners get no dismiss notice.
					if (adInteractiveListener != null
							&& adInteractiveListener instanceof InteractionAdSdkViewInterface.AdInteractiveListener) {
						((InteractionAdSdkViewInterface.AdInteractiveListener) adInteractiveListener).onAdClose();
					}
				}
			}

			@Override
			public void onAdShow(View view, int type) {
				BoringAdDataUtil.onExpose(impl.context, wrapper);
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				wrapper.onNoAd(wrapper, msg);
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				adContainer.obj = new TTInteractionExpressADImpl(expressAd, wrapper);
				wrapper.onAdLoaded(adContainer.obj, wrapper);
			}
		});

	}
}

/*
 * Loads one feed ad from the bytedance open ad SDK and reports it through the request wrapper. The
 * slot asks for one ad with 640 by 320 images and deep link support. On success the first ad is
 * wrapped in ToutiaoAdSdkData with the wrapper and context and delivered straight away, with no
 * render step. Errors and empty results are logged and reported as no ad.
 */
package com.ad.vendor.tt;

import com.ad.SDKAdLoader;
import com.ad.click.ClickStatusRequestManager;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class TtDefaultSession extends BaseTT implements SdkAdSession {


	public TtDefaultSession(ToutiaoAdSdkImpl impl) {
		super(impl);
	}

	@Override
	public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String vendorId, String adUnitId) {
		AdSlot adSlot = new AdSlot.Builder().setCodeId(adUnitId)
		                                 .setImageAcceptedSize(640, 320)
		                                 .setSupportDeepLink(true)
		                                 .setAdCount(1)
		                                 .build();
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		TTAdNative adNative = ttAdManager.createAdNative(impl.context);
		adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
			@Override
			public void onError(int code, String message) {
				StatsFactory.sendSdkLoadMessage("toutiao" + "___" + code + "___" + message, wrapper);
				wrapper.onNoAd(wrapper, message);
			}

			@Override
			public void onFeedAdLoad(List<TTFeedAd> list) {
				// A null or empty list is logged with code -1 and "empty" and reported as no ad.
				if (list == null || list.isEmpty()) {
					StatsFactory.sendSdkLoadMessage("toutiao" + "___" + -1 + "___" + "empty", wrapper);
					wrapper.onNoAd(wrapper, "empty data");
					return;
				}
				// The click status request and the loaded stat are both sent before the ad is
				// handed over, and each uses the first ad only.
				ClickStatusRequestManager.sendNewRequest("", wrapper, list.get(0));
				StatsFactory.sendLoader(wrapper, true);
				wrapper.onAdLoaded(new ToutiaoAdSdkData(list.get(0), wrapper, impl.context));
			}
		});
	}
}

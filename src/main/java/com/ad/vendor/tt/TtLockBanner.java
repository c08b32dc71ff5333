/*
 * Loads one native ad from the bytedance open ad SDK for a request wrapper and delivers it wrapped
 * in ToutiaoAdSdkData. The slot sets native ad type 1, 690 by 388 images and deep link support,
 * with no ad count set. Errors and empty results are logged with the SDK code and message and
 * reported as no ad. On success, stats and a click status request are sent and a download listener
 * is attached, and then the first ad is handed to the wrapper.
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
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

/**
 * 功能描述：加载 toutiao的 native广告
 */
public class TtLockBanner extends BaseTT implements SdkAdSession {

	public TtLockBanner(ToutiaoAdSdkImpl impl) {
		super(impl);
	}

	@Override
	public void loadAd(final SDKAdLoader.SdkAdRequestWrapper wrapper, String vendorId, String adUnitId) {
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		TTAdNative adNative = ttAdManager.createAdNative(impl.context);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adUnitId)
				.setNativeAdType(1)
				.setImageAcceptedSize(690, 388)
				.setSupportDeepLink(true)
				.build();
		adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
			@Override
			public void onError(int code, String message) {
				StatsFactory.sendSdkLoadMessage("toutiao" + "___" + code + "___" + message, wrapper);
				wrapper.onNoAd(wrapper, message);
			}

			@Override
			public void onNativeAdLoad(List<TTNativeAd> list) {
				// An empty result is logged with code -1 and "empty" and reported as no ad.
				if (list == null || list.isEmpty()) {
					StatsFactory.sendSdkLoadMessage("toutiao" + "___" + -1 + "___" + "empty", wrapper);
					wrapper.onNoAd(wrapper, "empty data");
					return;
				}
				StatsFactory.sendLoader(wrapper, true);
				ClickStatusRequestManager.sendNewRequest("", wrapper, list.get(0));
				// The download listener is attached before onAdLoaded, so it is in place before
				// the wrapper can use the ad.
				list.get(0).setDownloadListener(new TTAppDownloadListener() {
					@Override
					public void onIdle() {
					}

					@Override
					public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

					}

					@Override
					public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

					}

					@Override
					public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

					}

					@Override
					public void onDownloadFinished(long totalBytes, String fileName, String appName) {

					}

					@Override
					public void onInstalled(String fileName, String appName) {

					}
				});
				// Only the first ad in the list is used; any further entries are ignored.
				wrapper.onAdLoaded(new ToutiaoAdSdkData(list.get(0), wrapper, impl.context));
			}
		});
	}
}

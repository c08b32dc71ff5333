/*
 * Loads one template express ad that fills the full width with automatic height, and reports to
 * the request wrapper. It uses the vendorAppId and adPositionId parameters directly. The loaded
 * view is wrapped without the request wrapper, and this class neither calls render on it nor
 * writes anything into boringData. Clicks are forwarded and cancel the notification channel.
 * Closing hides a companion view that is stored as a tag on the ad view.
 */
package com.ad.vendor.gdt;

import android.text.TextUtils;
import android.view.View;

import com.ad.SDKAdLoader;
import com.ad.stats.StatsFactory;
import com.ad.vendor.SdkAdSession;
import com.advertisement.core.R;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通，模板自动适配
 */
public class GdtFeedsSession extends BaseGdt implements SdkAdSession {
    public GdtFeedsSession(GDTAdSdkImpl impl) {
        super(impl);
    }

    @Override
    public void loadAd(SDKAdLoader.SdkAdRequestWrapper requestWrapper, final String vendorAppId, final String adPositionId) {
        // 根据广告位需求设定广告宽高，不设置宽高则以默认大小显示
        ADSize adSize = new ADSize( // 广告的大小
                ADSize.FULL_WIDTH, // 宽度设置为全屏
                ADSize.AUTO_HEIGHT); // 高度设置为wrap_content

        // 创建NativeExpressAD
        NativeExpressAD nativeExpressAD = new NativeExpressAD(
                impl.context,
                adSize,
                vendorAppId,
                adPositionId,
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // A success stat is sent only here. The empty branch sends an SDK load
                        // message with code -1 and the reason "empty data", but no failed-loader
                        // stat.
                        if (null != adList && adList.size() > 0) {
                            StatsFactory.sendLoader(requestWrapper, true);

                            NativeExpressADView cardView = adList.get(0);
                            // Only the first view is wrapped, and the wrapper is built from the
                            // view alone.
                            requestWrapper.onAdLoaded(new GDTExpressADViewWrapper(cardView), requestWrapper);
                        }
                        else{
                            StatsFactory.sendSdkLoadMessage("gdt___-1___"+"EMPTY",requestWrapper);
                            requestWrapper.onNoAd(requestWrapper, "empty data");
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        // A new wrapper is created for each click, so the object passed to
                        // onAdClicked is a different instance from the one delivered to
                        // onAdLoaded.
                        requestWrapper.onAdClicked(new GDTExpressADViewWrapper(adView), requestWrapper);
                        if (null != requestWrapper.sdkAdRequestExtras
                                && !TextUtils.isEmpty(requestWrapper.sdkAdRequestExtras.adPositionId)) {
                            String adPositionId= requestWrapper.sdkAdRequestExtras.adPositionId;
                        } else {
                            impl.resolvePositionId(requestWrapper.requestType);
                        }
                        // Runs after every click, whichever branch above was taken.
                        GDTAdSdkData.cancelChannel(impl.notificationManager);

                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // The ad view may carry a companion view under the
                        // view_tag_ad_coin_wrapper tag. If that tag holds a View it is hidden; a
                        // missing tag or a tag of any other type is ignored.
                        Object object = adView.getTag(R.id.view_tag_ad_coin_wrapper);
                        if (null != object && object instanceof View) {
                            ((View) object).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                    }

                    /**
                     * 详情页关闭
                     */
                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }


                    /**
                     * 详情页打开
                     */
                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (null != adError) {
                            // Both the stat and the reason include the error code, so code 5004
                            // with message "no ad" gives the reason "5004___no ad". A null error
                            // is reported as code -1 with "UNKNOWN".
                            StatsFactory.sendSdkLoadMessage("gdt" + "___" + adError.getErrorCode() + "___" + adError.getErrorMsg(), requestWrapper);
                            requestWrapper.onNoAd(requestWrapper, adError.getErrorCode() + "___" + adError.getErrorMsg());
                        } else {
                            StatsFactory.sendSdkLoadMessage("gdt" + "___" + "-1" + "___" + "UNKNOWN", requestWrapper);
                            requestWrapper.onNoAd(requestWrapper, "failure");
                        }
                    }
                });

        // 拉取广告
        nativeExpressAD.loadAD(1); // 拉取一条广告
    }
}

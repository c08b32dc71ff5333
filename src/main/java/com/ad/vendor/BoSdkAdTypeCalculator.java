/*
 * Maps a vendor, its request extras and a request type to an integer ad type code, with -1 when
 * nothing matches. Vendor-specific checks on the extras' vendorAdType run first, and only when
 * none of them returns does the request type decide. The instance is a lazily built singleton
 * reached through getInstance.
 */
package com.ad.vendor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BoSdkAdTypeCalculator implements SdkAdCalculator {
    /**
     * Holder is loaded on the first getInstance call, and JVM class initialisation builds the
     * single instance once, even under concurrent calls.
     */
    private static final class Holder {
        public static final BoSdkAdTypeCalculator instance = new BoSdkAdTypeCalculator();

        public static BoSdkAdTypeCalculator getInstance() {
            return instance;
        }
    }

    public static BoSdkAdTypeCalculator getInstance() {
        return Holder.getInstance();
    }

    @Override
    public int calculate(@NonNull AdSdkVendor adSdkVendor, @Nullable SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras, RequestType requestType) {
        // For GDT the order is native, then template, then interstitial; a vendorAdType such as
        // BANNER matches none of these and falls through to the request type switch.
        if (adSdkVendor == AdSdkVendor.GDT) {
            if (isNativeType(sdkAdRequestExtras)) { // 广点通优先处理原生和模板
                return 20;
            }
            if (isTemplateType(sdkAdRequestExtras)) {
                return 21;
            }
            if (isInterstitialType(sdkAdRequestExtras)) {
                return 70;
            }
        } else if (adSdkVendor == AdSdkVendor.TOUTIAO) { // 头条
            if (isInterstitialType(sdkAdRequestExtras)) {// 优先获取插屏
                return 70;
            } else if (isTemplateType(sdkAdRequestExtras)) { // 其次模板
                return 21;
            }
        }
        // A null request type skips the switch and yields -1. Vendors other than GDT and TOUTIAO,
        // such as BORING_API, come straight here, so the request type alone decides: REWARD_VIDEO
        // gives 0 and WEB_BANNER gives 51.
        if (requestType != null) {
            switch (requestType) {
                case CPU_BANNER:
                    //cpu
                case COIN_DIALOG:
                    //金币弹框
                case TIME_RED_PACK:
                    //领金币弹窗广告
                case H5_COIN_DIALOG:
                    //领金币弹窗广告
                case REWARD_VIDEO_DIALOG:
                    //激励视频二次弹出广告
                case SIGN_IN_DIALOG:
                    //签到弹出广告
                case POPWINDOW_DIALOG:
                    //弹窗广告
                case SCREEN_BANNER:
                case SCREEN_TOOLS_BANNER:
                case SYSTEM_CLEAN_BANNER:
                    // 清理后 奖励提示 banner
                    if (!isKnownAdType(sdkAdRequestExtras)) {

                        // Reached only when vendorAdType is none of the four known names. For
                        // example, TOUTIAO with SCREEN_BANNER and a null vendorAdType gives 53,
                        // and with COIN_DIALOG gives 20; any other vendor, or a known
                        // vendorAdType, breaks out to -1.
                        if (adSdkVendor == AdSdkVendor.TOUTIAO) {
                            if (requestType == RequestType.SCREEN_BANNER || requestType == RequestType.SCREEN_TOOLS_BANNER) {
                                return 53;
                            }
                            return 20;
                        } else if (adSdkVendor == AdSdkVendor.KUAISHOU) {
                        }
                    }
                    break;
                case SPLASH_SCREEN: //闪屏 开屏
                    return 10;
                case DETAIL_UP_BANNER: //广告详情上banner
                case DETAIL_DOWN_BANNER: //广告详情下banner
                    return 52;
                case WEB_BANNER: //网页底部banner
                    return 51;
                case FULL_SCREEN_VIDEO://全屏视频
                    return 1;
                // Every reward video variant, including the pop-up unlock, foreground and
                // background ones, maps to 0, which BoringAdSdkImpl turns into a video session.
                case REWARD_VIDEO:
                case POP_REWARD_VIDEO_UNLOCK:
                case POP_REWARD_VIDEO_FORGROUND:
                case POP_REWARD_VIDEO_BACKGROUND://激励视频
                    return 0;
            }
        }
        return -1;
    }

    /**
     * Each type check compares vendorAdType to a fixed name, ignoring case. Null extras give
     * false, and so does a null vendorAdType, since equalsIgnoreCase returns false for null.
     */
    public final boolean isInterstitialType(SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras) {
        if (sdkAdRequestExtras != null) {
            return "INTERSTITIAL".equalsIgnoreCase(sdkAdRequestExtras.vendorAdType);
        }
        return false;
    }

    public final boolean isNativeType(SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras) {
        if (sdkAdRequestExtras != null) {
            return "NATIVE".equalsIgnoreCase(sdkAdRequestExtras.vendorAdType);
        }
        return false;
    }

    public final boolean isBannerType(SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras) {
        if (sdkAdRequestExtras != null) {
            return "BANNER".equalsIgnoreCase(sdkAdRequestExtras.vendorAdType);
        }
        return false;
    }

    public final boolean isTemplateType(SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras) {
        if (sdkAdRequestExtras != null) {
            return "TEMPLATE".equalsIgnoreCase(sdkAdRequestExtras.vendorAdType);
        }
        return false;
    }

    /**
     * True when vendorAdType matches any of the four names, ignoring case. Null extras or a null
     * type gives false.
     */
    public final boolean isKnownAdType(SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras) {
        return isInterstitialType(sdkAdRequestExtras)
                ||
                isBannerType(sdkAdRequestExtras)
                ||
                isNativeType(sdkAdRequestExtras)
                ||
                isTemplateType(sdkAdRequestExtras);
    }
}

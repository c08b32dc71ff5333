/*
 * Shows a coin or diamond reward result as a full-screen dialog whose body is supplied by a
 * CoinResultContentView. onCreate reads the CoinResult, a page reference and the content view's
 * class name from the arguments, creates that class by reflection and dismisses at once if it
 * can't. onViewCreated lets the content view fill the layout, sets up the bottom native ad unless
 * the result type is 7, handles back presses and sends an exposure statistic. The flags confirmed
 * and reportOutsideClick are shared with the content view; onDismiss reads them to choose the
 * statistic and the button code passed to dismissListener.
 */
package com.ad.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ad.SDKAdLoader;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.CoinResult;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.network.AdNetworkResp;
import com.ad.view.NativeFeedAdView;
import com.ad.view.NativeViewCallback;
import com.ad.view.dialog.BaseDialogFragment;
import com.advertisement.core.R;
import com.base.clog.Logger;
import com.base.common.arch.GsonUtil;
import com.base.common.arch.http.callback.ACallback;
import com.base.common.tools.view.ViewUtils;
import com.base.statistic.stats_own.AbstractStatistic;
import com.base.statistic.stats_own.ClickStatistic;
import com.base.statistic.stats_own.ExposureStatistic;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * 金币结果弹窗
 */
public class CoinResultDialog extends BaseDialogFragment {

    public static final String TAG = "coinResultDialog";
    /**
     * Argument key for the fully qualified class name of the content view; Class.newInstance needs
     * that class to have an accessible no-argument constructor.
     */
    public static final String EXTRAS_VIEW = "CoinResultDialog.EXTRAS_VIEW";
    public static final String KEY_COIN = "key_coin";
    public static final String KEY_REF = "key_ref";

    public CoinResult coinResult;
    public DialogInterface.OnClickListener dismissListener;
    public CoinResultContentView contentView;
    //收到关闭事件时是否上报 outside点击事件
    public boolean reportOutsideClick = true;

    /**
     * Read in onDismiss: true makes dismissListener receive BUTTON_POSITIVE, false
     * BUTTON_NEGATIVE.
     */
    public boolean confirmed = false;

    //广告视图
    public NativeFeedAdView adView;
    public SDKAdLoader adLoader;
    public NativeAdContainer adContainer;

    /**
     * Page id for every statistic sent here; stays null when KEY_REF is absent.
     */
    public String mRefIconType;

    /**
     * Exceptions from the framework dismissal are caught and printed, not propagated, because this
     * is also called from onCreate, ad callbacks and back presses.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both flags must be set before dismissing, since onDismiss reads them synchronously to pick
     * the listener's button code and whether to send the outside statistic.
     */
    public void dismissAndSetState(boolean confirmed, boolean reportOutsideClick) {
        this.confirmed = confirmed;
        this.reportOutsideClick = reportOutsideClick;
        this.dismissAllowingStateLoss();
    }

    /**
     * 初始化底部广告位
     *
     * @param rootView 根布局
     */
    private void initBottomAd(View rootView) {
        // Needs contentView to be set, which onCreate guarantees before any view exists.
        adLoader = new SDKAdLoader(getActivity());
        adView = ViewUtils.requireViewNotNull(rootView, R.id.nativeFeedAdView);
        adContainer = ViewUtils.requireViewNotNull(rootView, R.id.ll_dialog_coin_result_container);
        // Chooses the ad slot from the result type, defaulting to TIME_RED_PACK when coinResult is
        // null; for example TYPE_SIGN_IN_SEVEN maps to SIGN_IN_DIALOG and any unlisted type to
        // COIN_DIALOG.
        RequestType requestType = RequestType.TIME_RED_PACK;
        if (coinResult != null) {
            int type = coinResult.getType();
            if (type == CoinResult.TYPE_TIME_RED_PACK) {
                requestType = RequestType.TIME_RED_PACK;
            } else if (type == CoinResult.TYPE_SIGN_IN || type == CoinResult.TYPE_SIGN_IN_SEVEN) {
                requestType = RequestType.SIGN_IN_DIALOG;
            } else if (type == CoinResult.TYPE_REWARD_VIDEO) {
                requestType = RequestType.REWARD_VIDEO_DIALOG;
            } else if (type == CoinResult.TYPE_H5_INVOKE) {
                requestType = RequestType.H5_COIN_DIALOG;
            } else {
                requestType = RequestType.COIN_DIALOG;
            }
        }
        // The ad container layout comes from the content view, so each content class chooses its
        // own ad layout.
        adView.initData(requestType, getActivity(), adLoader, adContainer, contentView.getNativeAdContainerLayout());
        adView.setCallback(new NativeViewCallback() {

            @Override
            public void onAdClick() {
                // Closing through the ad leaves reportOutsideClick true, so onDismiss still
                // records an outside statistic.
                dismissAllowingStateLoss();
            }

            @Override
            public void onAdDislikeClick() {
                dismissAllowingStateLoss();
            }

            @Override
            public void onAdRender() {
                // Lets the content view reveal controls that should only appear once an ad is
                // shown.
                contentView.onAdRender();
            }
        });

        adView.render();

        // The same slot type is used for the server request; the response arrives asynchronously,
        // after render has already run.
        AdNetworkResp.requestBoringAd(AdSdkVendor.BORING_API, requestType, new BoringRequestExtras(), new ACallback<AdDataResult<List<AdData>>>() {
            @Override
            public void onPreSuccess(AdDataResult<List<AdData>> result) {
            }

            @Override
            public void onSuccess(AdDataResult<List<AdData>> result) {
                List<AdData> adData = result.getData();
                // An empty list leaves the ad view as already rendered.
                if (!adData.isEmpty()) {
                    Logger.i("InteractionActivity onSuccess: " + GsonUtil.gson().toJson(adData.get(0)));
                    // The ad view is only filled while its window is visible, so a response that
                    // arrives after the dialog is hidden is dropped.
                    if (adView != null && adView.getWindowVisibility() == View.VISIBLE) {
                        adView.inflateAdDataResult(result);
                    }
                }

            }

            @Override
            public void onFail(int code, String error) {
                Logger.i("InteractionActivity onFail: " + code + "-----" + error);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Without a content view the dialog is already dismissing itself (see onCreate), so it
        // gets no view to set up.
        return contentView == null ? null : super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The layout comes from the content view, which is why onCreateView returns no view when
     * contentView is null.
     */
    @Override
    public int getLayoutResource() {
        return contentView.getLayoutResource();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String className = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_COIN)) {
                coinResult = bundle.getParcelable(KEY_COIN);
            }
            if (bundle.containsKey(KEY_REF)) {
                mRefIconType = bundle.getString(KEY_REF);
            }
            // With no EXTRAS_VIEW entry the class name stays empty and the dialog dismisses below.
            className = bundle.containsKey(EXTRAS_VIEW) ? bundle.getString(EXTRAS_VIEW) : "";
        }
        Logger.d(TAG, "onCreate: CoinResult " + coinResult);
        Logger.d(TAG, "onCreate: view " + className);
        if (!TextUtils.isEmpty(className)) {
            try {
                // Any reflection or cast failure is caught, leaving contentView null so control
                // reaches the dismissal.
                contentView = (CoinResultContentView) Class.forName(className).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (contentView != null) {
                // init runs before any view exists; coinResult may still be null here. Returning
                // skips the dismissal.
                contentView.init(this, coinResult);
                return;
            }
        }
        // Reached when no class name was given or it could not be created.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }

        if (contentView != null) {
            contentView.onDestroy();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Order: the content view is told first, then the outside statistic is sent unless a
        // confirm or back path cleared the flag, then the listener gets the outcome.
        super.onDismiss(dialog);
        if (null != contentView) {
            contentView.onDismiss();
        }
        if (reportOutsideClick) {
            // Falls back to the "dialog_reward_video" type when there is no coinResult.
            sendOutsideClickStatistics(coinResult != null ? getClickStatisticType(coinResult.getType()) : "dialog_reward_video", AbstractStatistic.Operator.outside);
        }

        if (dismissListener != null) {
            dismissListener.onClick(dialog, confirmed ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        fullScreenParams();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches don't cancel the dialog; back is handled by the key
        // listener below.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        contentView.initViews(view);

        // The bottom ad is skipped only when the result type equals 7.
        if (coinResult == null || coinResult.getType() != 7) {
            initBottomAd(view);
        }

        // 设置对话框按键监听器
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                /**
                 * getRepeatCount()可以唯一确定这是一次单独的按键事件,而不是按键未松开的路上的一次键盘重复.
                 */
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    confirmed = false;
                    reportOutsideClick = false;
                    sendOutsideClickStatistics(coinResult != null ? getClickStatisticType(coinResult.getType()) : "dialog_reward_video", AbstractStatistic.Operator.back);
                    dismissAllowingStateLoss();
                    return true;
                }
                return false;
            }
        });

        // Sent once each time the view is created.
        sendExposureStatistics(coinResult != null ? getExposureStatisticType(coinResult.getType()) : "dialog_reward_video");
    }

    /**
     * The extra is "diamond" only when the coin unit is exactly "钻石". Otherwise, including when
     * coinResult is null, it is "coin".
     */
    public void sendExposureStatistics(String adType) {
        ExposureStatistic.Builder builder =
                new ExposureStatistic.Builder().setEType(adType).setPageId(mRefIconType);
        boolean isDiamondUnit = coinResult != null && "钻石".equals(coinResult.getCoinUnit());
        builder.setExt(isDiamondUnit ? "diamond" : "coin").build().sendStatistic();
    }

    /**
     * op distinguishes how the dialog closed, for example outside or back, under the same click
     * type.
     */
    public void sendOutsideClickStatistics(String payType, AbstractStatistic.Operator op) {
        boolean isDiamondUnit = coinResult != null && "钻石".equals(coinResult.getCoinUnit());
        new ClickStatistic.Builder()
                .setCType(payType)
                .setPageId(mRefIconType)
                .setOp(op.toString())
                .setExt(isDiamondUnit ? "diamond" : "coin")
                .build()
                .sendStatistic();
    }

    /**
     * The listener is called from onDismiss with BUTTON_POSITIVE or BUTTON_NEGATIVE depending on
     * confirmed.
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        dismissListener = listener;
    }

    public static CoinResultContentView getContentView(CoinResultDialog dialog) {
        return dialog.contentView;
    }

    /**
     * Maps the result type to an exposure type; unmatched types keep "dialog_reward_video". For
     * example, TYPE_PUSH gives "dialog_coin_push" and both sign-in types give "signin".
     */
    public final String getExposureStatisticType(int type) {
        String payType = "dialog_reward_video";
        if (type == CoinResult.TYPE_TIME_RED_PACK) {
            payType = "dialog_time_red_pack";
        } else if (type == CoinResult.TYPE_SIGN_IN || type == CoinResult.TYPE_SIGN_IN_SEVEN) {
            payType = "signin";
        }  else if (type == CoinResult.TYPE_PUSH) {
            payType = "dialog_coin_push";
        }  else if (type == CoinResult.TYPE_NEWS_DETAIL) {
            payType = "dialog_coin_news";
        } else if (type == CoinResult.TYPE_VIDEO_DETAIL) {
            payType = "dialog_coin_video";
        } else if (type == CoinResult.TYPE_LONG_NEWS) {
            payType = "dialog_coin_long";
        } else if (type == CoinResult.TYPE_WEB_H5) {
            payType = "dialog_coin_h5";
        } else if (type == CoinResult.TYPE_ADV) {
            payType = "dialog_coin_adv";
        } else if (type == CoinResult.TYPE_FEED) {
            payType = "dialog_coin_feed";
        } else if (type == CoinResult.TYPE_H5_INVOKE) {
            payType = "dialog_coin_h5_invoke";
        } else if (type == CoinResult.TYPE_COIN_DIALOG) {
            payType = "dialog_coin";
        }
        return payType;
    }

    /**
     * Yields the same strings as getExposureStatisticType for every type, but is used for click
     * statistics.
     */
    public String getClickStatisticType(int type) {
        String payType = "dialog_reward_video";
        if (type == CoinResult.TYPE_TIME_RED_PACK) {
            payType = "dialog_time_red_pack";
        } else if (type == CoinResult.TYPE_SIGN_IN || type == CoinResult.TYPE_SIGN_IN_SEVEN) {
            payType = "signin";
        }  else if (type == CoinResult.TYPE_PUSH) {
            payType = "dialog_coin_push";
        }  else if (type == CoinResult.TYPE_NEWS_DETAIL) {
            payType = "dialog_coin_news";
        } else if (type == CoinResult.TYPE_VIDEO_DETAIL) {
            payType = "dialog_coin_video";
        } else if (type == CoinResult.TYPE_LONG_NEWS) {
            payType = "dialog_coin_long";
        } else if (type == CoinResult.TYPE_WEB_H5) {
            payType = "dialog_coin_h5";
        } else if (type == CoinResult.TYPE_ADV) {
            payType = "dialog_coin_adv";
        }  else if (type == CoinResult.TYPE_FEED) {
            payType = "dialog_coin_feed";
        } else if (type == CoinResult.TYPE_H5_INVOKE) {
            payType = "dialog_coin_h5_invoke";
        } else if (type == CoinResult.TYPE_COIN_DIALOG) {
            payType = "dialog_coin";
        }
        return payType;
    }
}

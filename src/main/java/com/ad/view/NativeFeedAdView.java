/*
 * Android FrameLayout that requests one SDK ad for an ad result and shows it either as a
 * self-rendered ad, filling an inflated layout, or as a template ad, hosting the SDK's own view.
 * Callers first call initData to set the clickable container and inflate the layout, then
 * registerRequest to set the session, render mode and size extras, then inflateAdDataResult to
 * start loading. The loader's callbacks either render at once or store the loaded interface until
 * render() is called. Visible time is summed across window visibility changes, and destroy, run
 * when the view detaches, reports the total once.
 */
package com.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.BoAdManager;
import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdDataUtil;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.AdDataResult;
import com.ad.model.bean.ad.extras.DurationBoExtras;
import com.ad.session.express.NativeAdRequest;
import com.ad.session.express.NativeRenderView;
import com.ad.stats.AdInfoFormatter;
import com.ad.vendor.gdt.GDTAdSdkData;
import com.advertisement.core.R;
import com.base.common.arch.loader.ImageLoader;
import com.base.common.tools.system.ActivityUtil;
import com.base.common.tools.system.AndroidUtil;
import com.base.common.tools.system.ToastManager;
import com.base.common.tools.system.ViewUtil;
import com.base.common.tools.view.ViewUtils;
import com.base.config.multiapps.Config;
import com.base.statistic.stats_own.DurationStatistic;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeFeedAdView extends FrameLayout implements NativeRenderView {
    public int layoutResId = 0;// 当前布局id
    
    public SDKAdLoader sdkAdLoader;

    //==============广告数据相关========================
    public AdData adData; //广告数据
    public RequestType requestType; //请求类型
    public NativeAdRequest mSessionRequest; //广告请求相关操作的封装
    public Activity activity;//Activity
    public BoringRequestExtras requestExtras; //发起请求参数
    /**
     * When true, a loaded ad is drawn in its load callback; when false, it is stored and drawn by
     * render().
     */
    public boolean renderReady = false; //是否准备好就立刻渲染
    /**
     * Last positive measured width in pixels, used as the template width only if measuring happens
     * before inflateAdDataResult.
     */
    public int measuredWidth; //当前控件宽度，（用于模板广告）
    //================================================

    /**
     * 广告容器布局
     */
    public View inflatedView;// 已经填充的布局
    /**
     * Guards renderAd so the inflated layout is added as a child only once.
     */
    public boolean inflatedViewAttached = false;// 已经填充的布局是否已经被添加进来


    /**
     * SDK广告相关成员变量
     */
    public AdSdkDataInterface sdkDataInterface; // Adsdk的数据封装
    public AdSdkViewInterface viewInterface; //模版广告 渲染View出来的类
    public AdSdkDataInterface dataInterface; //自渲染广告
    /**
     * Set to this view itself by initViews; it is the view exposed, bound to video and animated in
     * renderAd.
     */
    public View adWrapper;

    /**
     * 回调监听
     */
    public NativeViewCallback mCallback;

    /**
     * ================UI元素============================
     */
    public NativeAdContainer mFrameAdContentRoot; //可点击的广告容器
    public ImageView mImageAdThumbnail; //大图
    public ImageView mImageAdLogo; //小图标
    public TextView mTextAdTitle; //标题
    public TextView mTextAdDesc; //描述
    public TextView mTextAdDetail; //具体详情
    public ViewGroup detailContainer; //详情布局
    /**
     * logo 及播放图标
     */
    public ImageView textLogoImage;
    public ImageView toutiaoLogoImage;
    public ImageView lockScreenPlayImage;
    //================================================

    // 是否关闭模版中的左上角假关闭按钮,默认不关闭
    public boolean templateFakeCloseDisabled = false;
    public boolean displayed = false;
    public boolean destroyed = false;

    public boolean dislikeClicked;

    /**
     * Start of the current visible span in ms; set to -1 while hidden, and 0 before any render, so
     * that no span is counted.
     */
    public long exposeStartTime;
    public long totalExposeDuration;
    public View exposedView = null;
    public boolean exposureActive;

    @Override
    public boolean isDislikeClicked() {
        return dislikeClicked;
    }

    /**
     * 将RequestTpe，Actvity 等 外部参数初始化
     */
    @Override
    public void initData(RequestType requestType, Activity activity, SDKAdLoader sdkAdLoader, NativeAdContainer container, int layoutResId) {
        this.requestType = requestType;
        this.activity = activity;
        this.sdkAdLoader = sdkAdLoader;

        // A null loader returns here, so no container is stored and no placeholder or layout is
        // created.
        if (sdkAdLoader == null) return;

        this.mFrameAdContentRoot = container;
        if (mFrameAdContentRoot == null) {
            throw new NullPointerException("ad need a clickable container");
        }

        // A layout id of 0 selects the default coin-dialog ad layout.
        this.layoutResId = layoutResId == 0 ? R.layout.ad_layout_coin_new_dialog_bottom_ad_net_earn_new : layoutResId;

        // 设置一个透明的占位 View
        View placeHolderView = new View(activity);
        // One-pixel-high, full-width child added before any ad view; renderTempAd's removeAllViews
        // later removes it.
        this.addView(placeHolderView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        initViews();

    }

    public NativeFeedAdView(@NonNull Context context) {
        super(context);
    }

    public NativeFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NativeFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetachedAdView();
    }

    public void onDetachedAdView() {
        destroy();
    }

    @Override
    public void destroy() {
        // The flag makes later calls return at once, so the SDK object is destroyed and the
        // duration reported only once.
        if (!destroyed) {
            destroyed = true;
        } else {
            return; //防止二次调用
        }

        // Only the first non-null interface is destroyed. sdkDataInterface is set by renderAd and
        // viewInterface by renderTempAd; dataInterface and viewInterface are also set when an ad
        // loads before render.
        if (sdkDataInterface != null) {
            sdkDataInterface.destroy();
        } else if (dataInterface != null) {
            dataInterface.destroy();
        } else if (viewInterface != null) {
            viewInterface.destroy();
        }
        if (requestExtras != null && requestExtras.statsExtras instanceof DurationBoExtras) {
            DurationBoExtras durationBoExtras = (DurationBoExtras) requestExtras.statsExtras;
            // An open visible span is closed here. E.g. shown at 1000 ms, hidden at 4000, shown
            // again at 10000 and destroyed at 12000 gives 3000 + 2000 = 5000 ms.
            if (exposeStartTime > 0) {
                totalExposeDuration += (System.currentTimeMillis() - exposeStartTime);
            }
            // The duration is sent only when the request's stats extras are DurationBoExtras,
            // tagged with the formatted ad data.
            new DurationStatistic.Builder("duration")
                    .setPageType(durationBoExtras.pType)
                    .setDuration(totalExposeDuration)
                    .setTag(AdInfoFormatter.format(adData))
                    .build()
                    .sendStatistic();
        }
    }

    @Override
    public void inflateAdDataResult(AdDataResult<List<AdData>> result) {

        if ((result != null) && (result.getData() != null)) {
            List<AdData> adList = result.getData();
            if (adList.size() > 0) {
                // Only the first ad of the list is used. It is stored before the type check, so a
                // non-sdk ad still becomes adData, though nothing is loaded.
                adData = adList.get(0);
                // 只渲染 type 为 sdk 的广告
                if (!"sdk".equalsIgnoreCase(adData.getType())) {
                    return;
                }

                //获取SDK广告
                SDKAdLoader.SdkAdRequestExtras extras = new SDKAdLoader.SdkAdRequestExtras();
                extras.getParamsByBoringData(extras, adData);
                extras.boringData = adData;
                // Source decides the vendor: TOUTIAO unless the source matches the GDT or KUAISHOU
                // name, compared without case.
                AdSdkVendor vendor = AdSdkVendor.TOUTIAO;
                if (AdSdkVendor.GDT.name.equalsIgnoreCase(extras.boringData.getSource())) {
                    vendor = AdSdkVendor.GDT;
                }//广点通

                if (AdSdkVendor.KUAISHOU.name.equalsIgnoreCase(extras.boringData.getSource())) {
                    vendor = AdSdkVendor.KUAISHOU;
                }

                // The measured pixel width is converted with px2dp; widths or heights above 0 in
                // the request extras then replace it.
                if (this.measuredWidth > 0) {
                    extras.expressViewWidth = ViewUtil.px2dp(BoAdManager.getApplication(), this.measuredWidth);
                }
                if (this.requestExtras != null) {
                    // 发起请求时传入的宽高优先
                    if (this.requestExtras.width > 0) {
                        extras.expressViewWidth = this.requestExtras.width;
                    }
                    if (this.requestExtras.height > 0) {
                        extras.expressViewHeight = this.requestExtras.height;
                    }
                }
                // Load results come back through this anonymous request: no-ad goes to the session
                // request, a data ad to onNativeAdLoaded, a template ad to onTempAdLoaded and a
                // click to notifyAdClicked.
                sdkAdLoader.loadSdkAd(new SDKAdLoader.SdkAdRequest() {
                    @Override
                    public void onNoAd(SDKAdLoader.SdkAdRequestWrapper wrapper, String reason) {
                        if (mSessionRequest != null) {
                            mSessionRequest.onNoAd(wrapper, reason);
                        }
                    }

                    @Override
                    public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
                        onNativeAdLoaded(adSdkDataInterface);
                    }

                    @Override
                    public void onAdLoaded(AdSdkViewInterface viewInterface, SDKAdLoader.SdkAdRequestWrapper wrapper) {
                        onTempAdLoaded(viewInterface, wrapper);
                    }

                    @Override
                    public void onAdClicked(AdSdkViewInterface viewInterface, final SDKAdLoader.SdkAdRequestWrapper wrapper) {
                        notifyAdClicked(viewInterface, wrapper);
                    }
                }, vendor, this.requestType, extras);
            }

        }
    }

    @Deprecated
    public void setCallback(NativeViewCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        //窗口可见时开始计时，不可见时累计曝光时长
        if (exposureActive) {
            if (visibility == VISIBLE) {
                exposeStartTime = System.currentTimeMillis();
            } else {
                // Setting -1 after adding means a second hidden event, or destroy, does not count
                // the same span twice.
                if (exposeStartTime > 0) {
                    totalExposeDuration += (System.currentTimeMillis() - exposeStartTime);
                }
                //不是正在曝光中恢复成-1
                exposeStartTime = -1;
            }
        }
    }

    /* 是否需要显示模板左上角的假关闭按钮 */
    public boolean showTemplateFakeClose() {
        // True only after renderTempAd has run, unless the fake close button was turned off.
        return !templateFakeCloseDisabled && displayed;
    }

    @Override
    public void registerRequest(NativeAdRequest adRequest, boolean renderReady, BoringRequestExtras extras) {
        this.mSessionRequest = adRequest;
        this.renderReady = renderReady;
        requestExtras = extras;
    }

    public void onNativeAdLoaded(AdSdkDataInterface dataInterface) {
        // Both paths notify the session request afterwards. Rendering now sets sdkDataInterface;
        // storing sets dataInterface for a later render().
        if (renderReady) { //外部已经注册了render 调用
            renderAd(dataInterface, this.adData);
        } else {
            this.dataInterface = dataInterface;
        }
        if (this.mSessionRequest != null) {
            this.mSessionRequest.onAdLoaded(dataInterface);
        }
    }

    @Override
    public void render() {
        if (!renderReady) {
            // Setting renderReady also makes any ad that loads after this call render at once in
            // its callback.
            renderReady = true;
        }
        // A stored template ad wins over a stored self-rendered ad; with neither stored, only the
        // flag changes.
        if (this.viewInterface != null) {
            renderTempAd(this.viewInterface, null);
        } else if (this.dataInterface != null && this.adData != null) {
            renderAd(this.dataInterface, this.adData);
        }
    }

    public void setBigImageBackground(Drawable drawable) {
        if (mImageAdThumbnail != null) {
            mImageAdThumbnail.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero width from a pass before layout does not overwrite an earlier real width.
        if (getMeasuredWidth() > 0) {
            this.measuredWidth = getMeasuredWidth();
        }
    }

    /**
     * 该视图展示自渲染广告
     */
    public void renderAd(final AdSdkDataInterface dataInterface, final AdData boringData) {
        exposureActive = true;
        exposeStartTime = System.currentTimeMillis();
        // Exposure timing has already started when an invalid activity makes this return.
        if (ActivityUtil.invalidActivity(activity)) return;
        setBackgroundColor(Color.WHITE);

        if (!inflatedViewAttached) {
            this.addView(inflatedView);
            inflatedViewAttached = true;
        }
        // Net effect of the two source checks: GDT shows the text logo and hides the other logo
        // entirely, KUAISHOU hides the text logo, swaps the other logo image and removes the play
        // icon, and other sources keep the layout as inflated.
        if (AdSdkVendor.GDT.name.equalsIgnoreCase(boringData.getSource())) {
            textLogoImage.setVisibility(View.INVISIBLE);
            toutiaoLogoImage.setVisibility(View.INVISIBLE);
        }

        if (AdSdkVendor.KUAISHOU.name.equalsIgnoreCase(boringData.getSource())) {
            textLogoImage.setVisibility(View.INVISIBLE);
            toutiaoLogoImage.setImageResource(R.drawable.test_ad_label_gray);
            lockScreenPlayImage.setVisibility(View.GONE);
        } else if (AdSdkVendor.GDT.name.equalsIgnoreCase(boringData.getSource())) {
            toutiaoLogoImage.setVisibility(View.GONE);
            textLogoImage.setVisibility(View.VISIBLE);
        }

        this.sdkDataInterface = dataInterface;
        //已展现，绑定数据

        //填充数据
        ImageLoader.getInstance().loadNet(mImageAdLogo, dataInterface.getIcon(), R.color.white);
        //填充数据
        mTextAdTitle.setText(dataInterface.getTitle());
        mTextAdDesc.setText(dataInterface.getContent());
        mTextAdDetail.setText(dataInterface.getCreativeText());
        ImageLoader.getInstance().loadNetWithDrawable(activity, dataInterface.getImageUrl(), R.color.transparent, new ImageLoader.GetDrawableCallback() {


            @Override
            public void onDrawableResponse(Drawable drawable) {
                // adWrapper is this view; it is made visible and slides up from one own height
                // below to its place over 200 ms. A failed image load leaves it untouched.
                adWrapper.setVisibility(VISIBLE);
                mImageAdThumbnail.setImageDrawable(drawable);
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);

                animation.setDuration(200);
                adWrapper.startAnimation(animation);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

            }
        });


        BoringAdDataUtil.onExpose(activity, boringData, dataInterface.getTitle(), dataInterface.isDownload(), dataInterface.getPkg());
        exposedView = adWrapper;

        // GDT data is exposed with the clickable container plus the wrapper as a ViewGroup; other
        // SDKs take only the wrapper.
        if (dataInterface instanceof GDTAdSdkData) {
            dataInterface.onExpose(this.mFrameAdContentRoot,
                    RequestType.DETAIL_BIG, (ViewGroup) adWrapper);
        } else {
            dataInterface.onExpose(adWrapper, RequestType.DETAIL_BIG);
        }

        //处理视频
        if (AdSdkVendor.KUAISHOU.name.equalsIgnoreCase(boringData.getSource())) {
            // Video size: usable width minus the margin on both sides, height at a 1.78 ratio.
            // E.g. 1080 - 2 * 48 = 984 px wide, 984 / 1.78 = 552.8, cut to 552 px high.
            int width;
            int loss;
            if (Config.isNewsApp) {
                width = AndroidUtil.getScreenWidth(BoAdManager.getApplication());
                loss = BoAdManager.getApplication().getResources().getDimensionPixelSize(R.dimen.pop_window_ad_big_image_margin_net_earn);
            } else {
                width = BoAdManager.getApplication().getResources().getDimensionPixelSize(R.dimen.pop_window_ad_width);
                loss = BoAdManager.getApplication().getResources().getDimensionPixelSize(R.dimen.pop_window_ad_big_image_margin);
            }
            width -= loss * 2;
            double height = width / 1.78;

            dataInterface.bindVideo(adWrapper, width, (int) height);


        }


        // A click is passed to the SDK with the exposed view, then reported, then a short toast
        // appears for download ads, and finally the view callback runs.
        dataInterface.setAdInteractiveListener(new AdSdkDataInterface.AdInteractiveListener() {
            @Override
            public void onAdClick() {
                dataInterface.onClick(exposedView);
                BoringAdDataUtil.onClick(activity, boringData);

                if (dataInterface.isDownload()) {
                    // 下载类广告点击提示
                    ToastManager.ToastWrapper toastWrapper = ToastManager.makeText(activity, null, Toast.LENGTH_SHORT);
                    toastWrapper.toast.setText("\u5df2\u5f00\u59cb\u4e0b\u8f7d");
                    toastWrapper.show();
                }
                if (mCallback != null) {
                    mCallback.onAdClick();
                }
            }
        });

        if (mCallback != null) {
            mCallback.onAdRender();
        }
    }


    /**
     * 展示模板广告
     */
    public final void renderTempAd(final AdSdkViewInterface adView, final SDKAdLoader.SdkAdRequestWrapper wrapper) {

        exposeStartTime = System.currentTimeMillis();
        exposureActive = true;

        // 模板广告也由行间广告控制可见度
        setVisibility(View.VISIBLE);
        displayed = true;


        setBackgroundColor(Color.WHITE);
        // Clears the placeholder and any inflated self-render layout, so only the SDK view
        // remains.
        removeAllViews();

        this.viewInterface = adView;
        View sdkView = adView.getDisplayView();

        // Android throws if a view that already has a parent is added, so the SDK view is first
        // removed from any old parent.
        final ViewParent container = sdkView.getParent();
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeView(sdkView);
        }
        addView(sdkView);
        adView.setAdInteractiveListener(new AdSdkViewInterface.AdInteractiveListener() {
            @Override
            public void onAdClick() {
                if (adView.isDownload()) {
                    // 下载类广告点击提示
                    try {
                        ToastManager.ToastWrapper toastWrapper = ToastManager.makeText(getContext(), null, Toast.LENGTH_SHORT);
                        toastWrapper.toast.setText("\u5df2\u5f00\u59cb\u4e0b\u8f7d");
                        toastWrapper.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mCallback != null) {
                    mCallback.onAdClick();
                }
                // After a click the whole ad view removes itself from its parent.
                dismissInteractionView();
            }

            @Override
            public void onAdDislikeClick() {
                dislikeClicked = true;
                dismissInteractionView();
                // Only one side hears a dislike: the session request if present, otherwise the
                // view callback.
                if (mSessionRequest != null) {
                    mSessionRequest.onDisLikeClicked(false);
                } else if (NativeFeedAdView.this.mCallback != null) {
                    NativeFeedAdView.this.mCallback.onAdDislikeClick();
                }
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        if (mCallback != null) {
            mCallback.onAdRender();
        }

    }

    // 从父布局中移除自身
    public void dismissInteractionView() {
        ViewParent viewParent = getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this);
        }
    }

    /**
     * 填充自渲染广告布局并初始化其中的控件
     */
    public final void initViews() {
        // attachToRoot is false, so the layout is not shown until renderAd adds it.
        inflatedView = LayoutInflater.from(activity).inflate(this.layoutResId, this, false);

        adWrapper = this;


        // renderAd uses these views without null checks, so a layout passed to initData needs
        // every one of these ids.
        mImageAdThumbnail = ViewUtils.requireViewNotNull(inflatedView, R.id.iv_coin_new_dialog_ad_thumbnail);
        mImageAdLogo = ViewUtils.requireViewNotNull(inflatedView, R.id.iv_coin_new_dialog_ad_logo);
        mTextAdTitle = ViewUtils.requireViewNotNull(inflatedView, R.id.tv_coin_new_dialog_ad_title);
        mTextAdDesc = ViewUtils.requireViewNotNull(inflatedView, R.id.tv_coin_new_dialog_ad_desc);
        mTextAdDetail = ViewUtils.requireViewNotNull(inflatedView, R.id.tv_coin_new_dialog_ad_detail);

        textLogoImage = ViewUtils.requireViewNotNull(inflatedView, R.id.ad_text_logo_lite);
        toutiaoLogoImage = ViewUtils.requireViewNotNull(inflatedView, R.id.ad_toutiao_logo_lite);
        detailContainer = ViewUtils.requireViewNotNull(inflatedView, R.id.ll_coin_new_dialog_ad_detail_container);
        lockScreenPlayImage = ViewUtils.requireViewNotNull(inflatedView, R.id.iv_lock_screen_play_center);
    }


    public void onTempAdLoaded(final AdSdkViewInterface viewInterface, SDKAdLoader.SdkAdRequestWrapper wrapper) {

        // Same render-or-store rule as onNativeAdLoaded, but for template ads; the session request
        // is told either way.
        if (renderReady) { //立刻渲染
            renderTempAd(viewInterface, wrapper);
        } else {
            this.viewInterface = viewInterface;
        }
        //通知下去
        if (this.mSessionRequest != null) {
            this.mSessionRequest.onAdLoaded(viewInterface, wrapper);
        }

    }

    public final void notifyAdClicked(AdSdkViewInterface viewInterface, final SDKAdLoader.SdkAdRequestWrapper wrapper) {
        //通知下去
        if (this.mSessionRequest != null) {
            this.mSessionRequest.onAdClicked(viewInterface, wrapper);
        }
    }
}

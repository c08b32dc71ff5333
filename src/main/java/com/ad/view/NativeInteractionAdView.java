/*
 * Shows one interstitial ad inside this FrameLayout. initData inflates and binds the layout, and
 * registerRequest stores the caller's NativeAdRequest and whether to draw at once.
 * inflateAdDataResult then takes the first AdData and, when its type is "sdk", asks the
 * SDKAdLoader for a vendor ad. The loader answers with either a template view (handleTemplateAd)
 * or raw ad data (handleDataAd); each one is drawn on arrival if rendered is set, or held until
 * render(), and the caller is told either way. Visible time is summed across window visibility
 * changes and reported once from destroy(), which also runs when the view is detached.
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
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.advertisement.core.R;
import com.base.common.arch.loader.ImageLoader;
import com.base.common.tools.system.AndroidUtil;
import com.base.common.tools.system.ToastManager;
import com.base.common.tools.system.ViewUtil;
import com.base.common.tools.view.ViewUtils;
import com.base.common.widget.ExtendImageView;
import com.base.statistic.stats_own.DurationStatistic;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * 插屏广告
 */
public class NativeInteractionAdView extends FrameLayout implements NativeRenderView {

    public Activity activity;
    public RequestType requestType;
    public AdSdkDataInterface dataInterface;
    public AdSdkViewInterface viewInterface;
    public AdData adData;
    public TextView creativeButton;
    public ImageView toutiaoLogoView;
    public TextView contentView;
    public TextView titleView;
    public ExtendImageView bigImageView;
    public ImageView logoView;
    public ImageView textLogoView;
    public SDKAdLoader adLoader;
    /**
     * Guards destroy() so releasing the ad and sending the duration statistic happen at most once.
     */
    public boolean destroyed;
    public NativeAdContainer adContainer;
    public boolean templateShown = false;
    /**
     * 0 means no custom layout was given; initData then substitutes
     * R.layout.ad_layout_interaction_view.
     */
    public int layoutResId = 0;
    /**
     * Starts as this view in bindViews and is replaced there by R.id.ad_wrapper; it is the view
     * shown, animated and bound to video in renderDataAd.
     */
    public View wrapperView;
    public View inflatedView;
    /**
     * Ensures inflatedView is added as a child only once, even if renderDataAd runs again.
     */
    public boolean viewAttached = false;
    /**
     * When true, a loaded ad is drawn as soon as it arrives; when false, it is held in
     * viewInterface or renderedDataInterface until render() is called.
     */
    public boolean rendered;
    /**
     * Milliseconds from visible segments that have already ended; destroy() adds any open segment
     * on top.
     */
    public long accumulatedDuration;
    /**
     * Start time of the current visible segment, or -1 once that segment has been closed and added
     * to accumulatedDuration.
     */
    public long visibleStartTime;
    public boolean trackingDuration;
    public NativeAdRequest adRequest;
    public AdSdkDataInterface renderedDataInterface;
    public boolean dislikeClicked;
    public BoringRequestExtras requestExtras;
    /**
     * Last positive measured width in pixels; used as the default express width when requesting an
     * SDK ad.
     */
    public int measuredWidth;
    public CardView templateWrapper;

    public NativeInteractionAdView(@NonNull Context context) {
        super(context);
    }

    public NativeInteractionAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeInteractionAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NativeInteractionAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void destroy() {
        // Only the first non-null interface is destroyed, checked in the order dataInterface,
        // renderedDataInterface, viewInterface.
        if (!destroyed) {
            destroyed = true;
            if (dataInterface != null) {
                dataInterface.destroy();
            } else if (renderedDataInterface != null) {
                renderedDataInterface.destroy();
            } else if (viewInterface != null) {
                viewInterface.destroy();
            }

            // The duration statistic is sent only when the request extras carry DurationBoExtras.
            if (requestExtras != null && requestExtras.statsExtras instanceof DurationBoExtras) {
                DurationBoExtras extras = (DurationBoExtras) requestExtras.statsExtras;
                long duration = accumulatedDuration;
                // -1 marks a finished visible segment that is already counted
                if (trackingDuration && visibleStartTime > -1) {
                    duration += System.currentTimeMillis() - visibleStartTime;
                }
                new DurationStatistic
                        .Builder("duration")
                        .setPageType(extras.pType)
                        .setDuration(duration)
                        .setTag(AdInfoFormatter.format(adData))
                        .build()
                        .sendStatistic();
            }
        }
    }

    @Override
    public void inflateAdDataResult(AdDataResult<List<AdData>> result) {
        // A null or empty result reports "data is empty" to the registered request and loads
        // nothing; only item 0 of a non-empty list is used.
        if (result == null || result.getData() == null || result.getData().size() <= 0) {
            if (adRequest != null) {
                adRequest.onNoAd(null, "data is empty");
            }
            return;
        }
        this.adData = result.getData().get(0);
        //过滤出sdk广告
        if ("sdk".equalsIgnoreCase(this.adData.getType())) {
            //加载广告
            SDKAdLoader.SdkAdRequestExtras sdkAdRequestExtras = new SDKAdLoader.SdkAdRequestExtras();
            SDKAdLoader.SdkAdRequestExtras.getParamsByBoringData(sdkAdRequestExtras, this.adData);
            // Width precedence: the measured width (converted by ViewUtil.px2dp) is used first,
            // then any positive width in requestExtras overrides it. Height is set only from
            // requestExtras.
            if (measuredWidth > 0) {
                sdkAdRequestExtras.expressViewWidth = ViewUtil.px2dp(BoAdManager.getApplication(), measuredWidth);
            }
            if (requestExtras != null) {
                if (requestExtras.width > 0) {
                    sdkAdRequestExtras.expressViewWidth = requestExtras.width;
                }
                if (requestExtras.height > 0) {
                    sdkAdRequestExtras.expressViewHeight = requestExtras.height;
                }
            }
            //根据广告来源确定SDK厂商
            AdSdkVendor adSdkVendor = AdSdkVendor.TOUTIAO;
            if (AdSdkVendor.GDT.name.equalsIgnoreCase(this.adData.getSource())) {
                adSdkVendor = AdSdkVendor.GDT;
            } else if (AdSdkVendor.KUAISHOU.name.equalsIgnoreCase(this.adData.getSource())) {
                adSdkVendor = AdSdkVendor.KUAISHOU;
            }
            // Routes loader results into this view: data ads go to handleDataAd, template ads go
            // to handleTemplateAd, and failures are forwarded to adRequest.
            SDKAdLoader.SdkAdRequest sdkAdRequest = new SDKAdLoader.SdkAdRequest() {

                @Override
                public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
                    handleDataAd(adSdkDataInterface);
                }

                @Override
                public void onAdLoaded(AdSdkViewInterface viewInterface, SDKAdLoader.SdkAdRequestWrapper adRequestWrapper) {
                    handleTemplateAd(viewInterface, adRequestWrapper);
                }

                @Override
                public void onAdClicked(AdSdkViewInterface view, SDKAdLoader.SdkAdRequestWrapper adRequestWrapper) {

                }

                @Override
                public void onNoAd(SDKAdLoader.SdkAdRequestWrapper adRequestWrapper, String errorMsg) {
                    if (adRequest != null) {
                        adRequest.onNoAd(adRequestWrapper, errorMsg);
                    }
                }
            };
            adLoader.loadSdkAd(sdkAdRequest, adSdkVendor, requestType, sdkAdRequestExtras);

        }


    }

    @Override
    public void initData(RequestType reqType, Activity activity, SDKAdLoader sdkAdLoader, NativeAdContainer adContainer, int layoutResId) {
        this.requestType = reqType;
        this.activity = activity;
        this.adLoader = sdkAdLoader;

        // With no loader, the method returns before the container or layout is set, so nothing is
        // inflated or bound.
        if (adLoader == null) {
            return;
        }
        this.adContainer = adContainer;
        if (this.adContainer == null) {
            throw new NullPointerException("ad need a clickable container");
        }

        // This assigns the parameter, not the field; the field takes its value on the next line.
        if (layoutResId == 0) {
            layoutResId = R.layout.ad_layout_interaction_view;
        }
        this.layoutResId = layoutResId;
        // Adds a full-width placeholder that is one pixel high. renderTemplateAd removes it with
        // removeAllViews; after renderDataAd it stays beside the inflated layout.
        View placeHolderView = new View(activity);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        this.addView(placeHolderView, params);
        // Must run after layoutResId and activity are set, because bindViews inflates with both.
        bindViews();
    }

    @Override
    public boolean isDislikeClicked() {
        return dislikeClicked;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the last positive width, so a zero-width pass does not erase the width that
        // inflateAdDataResult reads.
        if (getMeasuredWidth() > 0) {
            measuredWidth = getMeasuredWidth();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (trackingDuration) {
            if (visibility == VISIBLE) {
                visibleStartTime = System.currentTimeMillis();
            } else {
                if (visibleStartTime > -1) {
                    accumulatedDuration += System.currentTimeMillis() - visibleStartTime;
                }

                visibleStartTime = -1;
            }
        }

    }

    @Override
    public void registerRequest(NativeAdRequest adRequest, boolean immediateRender, BoringRequestExtras requestExtras) {
        this.adRequest = adRequest;
        this.rendered = immediateRender;
        this.requestExtras = requestExtras;
    }

    @Override
    public void render() {
        if (!rendered) {
            rendered = true;
        }
        if(viewInterface != null){
            renderTemplateAd(viewInterface, null);
        }else if(renderedDataInterface != null){
            if(adData != null){
                renderDataAd(renderedDataInterface, adData);
            }
        }


    }

    /**
     * The caller is notified after the template is either drawn or stored.
     */
    public final void handleTemplateAd(AdSdkViewInterface viewInterface, SDKAdLoader.SdkAdRequestWrapper adRequestWrapper) {
        if(rendered){
            renderTemplateAd(viewInterface, adRequestWrapper);
        }else{
            this.viewInterface = viewInterface;
        }

        if (adRequest != null) {
            adRequest.onAdLoaded(viewInterface, adRequestWrapper);
        }
    }

    /**
     * Renders with the AdData chosen in inflateAdDataResult, or stores the data until render()
     * runs.
     */
    public final void handleDataAd(AdSdkDataInterface adSdkDataInterface) {
        if (rendered) {
            renderDataAd(adSdkDataInterface, adData);
        } else {
            this.renderedDataInterface = adSdkDataInterface;
        }
        if (adRequest != null) {
            adRequest.onAdLoaded(adSdkDataInterface);
        }
    }

    public void renderTemplateAd(AdSdkViewInterface viewInterface, SDKAdLoader.SdkAdRequestWrapper adRequestWrapper) {


        // Opens a new visible segment and turns on duration tracking for onWindowVisibilityChanged
        // and destroy().
        visibleStartTime = System.currentTimeMillis();
        trackingDuration = true;
        this.setVisibility(VISIBLE);
        // Clears the placeholder and any inflated data layout, so the template's display view
        // becomes the only child.
        removeAllViews();
        setBackgroundColor(Color.WHITE);
        templateShown = true;
        this.viewInterface = viewInterface;
        View view = viewInterface.getDisplayView();

        setPadding(0, 0, 0, 0);


        this.addView(view);

        viewInterface.setAdInteractiveListener(new AdSdkViewInterface.AdInteractiveListener() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onAdClick() {
                // Download ads show a short toast first; any exception from the toast is only
                // printed, so the view is still removed.
                if(viewInterface.isDownload()){
                    try {
                        ToastManager.ToastWrapper toastWrapper = ToastManager.makeText(getContext(), null, Toast.LENGTH_SHORT);
                        toastWrapper.toast.setText("已开始下载");
                        toastWrapper.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Removing the view from an attached parent detaches it, which runs destroy() and
                // sends the duration statistic.
                removeFromParentView();
            }

            @Override
            public void onAdDislikeClick() {
                // The flag is what isDislikeClicked() reports; the request is told with false.
                dislikeClicked = true;
                removeFromParentView();
                if (adRequest != null) {
                    adRequest.onDisLikeClicked(false);
                }
            }
        });

    }

    public final void bindViews() {
        // Inflated with attachToRoot false, so the layout stays outside this view until
        // renderDataAd adds it. Each lookup requires its id to exist in the chosen layout.
        View containerView = LayoutInflater.from(activity).inflate(layoutResId, this, false);
        this.inflatedView = containerView;
        wrapperView = this;
        titleView = ViewUtils.requireViewNotNull(containerView, R.id.ad_title);
        contentView = ViewUtils.requireViewNotNull(containerView, R.id.ad_content);
        creativeButton = ViewUtils.requireViewNotNull(containerView, R.id.ad_creative_button);
        bigImageView = ViewUtils.requireViewNotNull(containerView, R.id.ad_big_image);
        logoView = ViewUtils.requireViewNotNull(containerView, R.id.ad_logo);
        wrapperView = ViewUtils.requireViewNotNull(containerView, R.id.ad_wrapper);
        textLogoView = ViewUtils.requireViewNotNull(containerView, R.id.ad_text_logo_lite);
        toutiaoLogoView = ViewUtils.requireViewNotNull(containerView, R.id.ad_toutiao_logo_lite);
        templateWrapper = ViewUtils.requireViewNotNull(containerView, R.id.templateAdWrapper);
    }

    public final void removeFromParentView() {
        ViewParent parent = getParent();
        // Does nothing when there is no parent or the parent is not a ViewGroup.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Fills the inflated layout from the SDK data, records exposure, sets up video for KUAISHOU
     * ads and wires click handling. Each call restarts the visible segment and records exposure
     * again.
     */
    public final void renderDataAd(final AdSdkDataInterface adSdkDataInterface, final AdData boringAdData) {
        //1.最基本的样式展示
        if(!viewAttached){
            this.addView(inflatedView);
            viewAttached = true;
        }
        trackingDuration = true;
        visibleStartTime = System.currentTimeMillis();
        this.setBackgroundColor(Color.WHITE);
        wrapperView.setVisibility(View.VISIBLE);
        renderedDataInterface = adSdkDataInterface;
        ImageLoader.getInstance().loadNet(logoView, adSdkDataInterface.getIcon(), R.color.white);
        titleView.setText(adSdkDataInterface.getTitle());
        contentView.setText(adSdkDataInterface.getContent());
        creativeButton.setText(adSdkDataInterface.getCreativeText());
        // The big image is shown only when its drawable arrives; a failed load leaves the image
        // view unset.
        ImageLoader.getInstance().loadNetWithDrawable(getContext(), adSdkDataInterface.getImageUrl(), R.color.transparent, new ImageLoader.GetDrawableCallback() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            public void onDrawableResponse(Drawable drawable) {
                wrapperView.setVisibility(VISIBLE);
                bigImageView.setImageDrawable(drawable);
                // The Y offset runs from 1 to 0 relative to the wrapper's own height, so it slides
                // up from one full height below into place over 200 ms.
                TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
                animation.setDuration(200);
                wrapperView.startAnimation(animation);
            }

        });
        //记录曝光
        BoringAdDataUtil.onExpose(getContext(), boringAdData, adSdkDataInterface.getTitle(), adSdkDataInterface.isDownload(), adSdkDataInterface.getPkg());
        // Exposure is recorded twice: in the app's own data and through the SDK interface, which
        // receives the clickable container and this view.
        adSdkDataInterface.onExpose(this.adContainer, this.requestType,this);
        //请求视频数据填充视频区
        if(AdSdkVendor.KUAISHOU.name.equalsIgnoreCase(boringAdData.getSource())){
            // Video width is the screen width minus the big-image margin on both sides, and height
            // is width / 1.78. Example: 1080 - 2*40 = 1000 px wide, giving 561 px high after
            // truncation.
            int adImageOrVideoViewWidth = AndroidUtil.getScreenWidth(BoAdManager.getApplication()) - BoAdManager.getApplication().getResources().getDimensionPixelSize(R.dimen.pop_window_ad_big_image_margin) * 2 ;
            double height = adImageOrVideoViewWidth / 1.78D ;
            toutiaoLogoView.setVisibility(View.GONE);
            textLogoView.setVisibility(View.VISIBLE);
            textLogoView.setImageResource(R.drawable.test_ad_label_gray);
            adSdkDataInterface.bindVideo(wrapperView,adImageOrVideoViewWidth, (int) height);
        }else if(AdSdkVendor.GDT.name.equalsIgnoreCase(boringAdData.getSource())){
                toutiaoLogoView.setVisibility(View.GONE);
                textLogoView.setVisibility(View.VISIBLE);
        }
        adSdkDataInterface.setAdInteractiveListener(new AdSdkDataInterface.AdInteractiveListener() {
            @Override
            public void onAdClick() {
                // A click is forwarded to the SDK with the clickable container, recorded in the
                // app's own data, and ends by removing this view, which destroys it.
                adSdkDataInterface.onClick(adContainer);
                BoringAdDataUtil.onClick(getContext(), boringAdData);
                if (adSdkDataInterface.isDownload()) {
                    ToastManager.ToastWrapper toastWrapper = ToastManager.makeText(getContext(), null, Toast.LENGTH_SHORT);
                    toastWrapper.toast.setText("已开始下载");
                    toastWrapper.show();
                }
                removeFromParentView();
            }
        });

    }

}

/*
 * Shows a "click eye" view after a splash ad, using shared state held by the SplashClickEyeWrapper
 * singleton. The constructor copies the wrapper's pending render data into its splash info and
 * clears that pending reference. The fluent setters pass flags to the same singleton. showForce or
 * showSupport then either clears the shared data or starts the animation. When the animation ends,
 * the ad is told to finish after delayTime. The registered listener then removes the view, clears
 * the shared data, notifies the callback, stops the handler and reports how long the view stayed.
 */
package com.ad.session.splash.eyeclick;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ad.BoAdManager;
import com.ad.stats.AdStatisticsManager;
import com.ad.vendor.tt.ToutiaoSplashADViewWrapper;
import com.base.common.tools.system.ActivityUtil;
import com.base.statistic.stats_own.ExposureStatistic;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;

/**
 * 开屏点睛管理器；负责展示点睛广告；
 */
public class SplashClickEyeManager {
    public FragmentActivity activity;
    /**
     * Delay in milliseconds before the ad is told to finish. Below zero, animationEnd never calls
     * splashClickEyeAnimationFinish. At zero it calls it at once. Above zero it posts the call,
     * for example 3000 finishes 3 s after the animation ends.
     */
    public long delayTime;
    public SplashClickEyeCallBack callback;
    /**
     * Built on the main looper. The listener sets it to null after finishing, and animationEnd
     * creates a new one if it finds null.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when the constructor finds render data, and otherwise stays null. It is sent as the
     * statistic source.
     */
    public String source;

    /**
     * Stays 0 until animationEnd stores the wall-clock time. The listener subtracts it to get the
     * display duration.
     */
    public long animationEndTime;

    /**
     * Hands over the splash info only when the activity is valid, the application exists, and the
     * wrapper holds render data with a splash view. The pending wrapper is then set to null, so a
     * second manager finds nothing to take over.
     */
    public SplashClickEyeManager(FragmentActivity activityParam, long delayTimeParam) {
        activity = activityParam;
        delayTime = delayTimeParam;
        ToutiaoSplashADViewWrapper viewWrapper = SplashClickEyeWrapper.getInstance().getSplashADViewWrapper();
        if (ActivityUtil.validActivity(activityParam)) {
            if (BoAdManager.getApplication() != null && viewWrapper != null) {
                if (viewWrapper.getRenderViewData() != null && viewWrapper.getRenderViewData().getSplashView() != null) {
                    source = activity.getClass().getSimpleName();//设置开屏源
                    SplashClickEyeWrapper.getInstance().setSplashInfo(viewWrapper.getRenderViewData(), viewWrapper.getRenderViewData().getSplashView(), activityParam.getWindow().getDecorView());//设置广告信息
                    SplashClickEyeWrapper.getInstance().setSplashADViewWrapper(null);
                }
            }
        }
    }

    /**
     * These static accessors are what the inner listener uses to reach the outer instance's
     * fields.
     */
    public static long getAnimationEndTime(SplashClickEyeManager manager) {
        return manager.animationEndTime;
    }

    public static long getDelayTime(SplashClickEyeManager manager) {
        return manager.delayTime;
    }

    public static Handler getHandler(SplashClickEyeManager manager) {
        return manager.handler;
    }

    public static SplashClickEyeCallBack getCallBack(SplashClickEyeManager manager) {
        return manager.callback;
    }

    public static String getSource(SplashClickEyeManager manager) {
        return manager.source;
    }

    /**
     * Stores the value and returns it unchanged.
     */
    public static long setAnimationEndTime(SplashClickEyeManager manager, long animationEndTime) {
        manager.animationEndTime = animationEndTime;
        return animationEndTime;
    }

    public static Handler setHandler(SplashClickEyeManager manager, Handler handler) {
        manager.handler = handler;
        return handler;
    }

    /**
     * 点睛广告 广告展示结束回调类
     */
    public interface SplashClickEyeCallBack {
        void onSplashClickEyeFinish();
    }

    /**
     * Keeps a single callback, so a later call replaces the earlier one. Returns this for
     * chaining.
     */
    public SplashClickEyeManager callBack(SplashClickEyeCallBack callBack) {
        callback = callBack;
        return this;
    }

    /**
     * 设置广告点睛是否显示
     */
    public SplashClickEyeManager setShowSplashClickEye(boolean isShow) {
        SplashClickEyeWrapper.getInstance().setShowSplashClickEye(isShow);
        return this;
    }


    /**
     * 为true时重置广告点击状态；
     */
    public SplashClickEyeManager setShowSplashClicked(boolean isClick) {
        // Only true resets the clicked flag to false, and false leaves it as it is.
        if (isClick) {
            SplashClickEyeWrapper.getInstance().setSplashAdClicked(false);
        }
        return this;
    }

    /**
     * 设置点睛广告位置信息；
     */
    public SplashClickEyeManager setSplashClickEyePosition(int[] startLocation, int[] targetLocation, int status) {
        SplashClickEyeWrapper.getInstance().setSplashClickEyePosition(startLocation, targetLocation, status);
        return this;
    }

    /**
     * 强制显示广告点睛
     */
    public void showForce() {
        SplashClickEyeWrapper splashClickEyeWrapper = SplashClickEyeWrapper.getInstance();
        // Support is forced on before the check, so only the show flag and the clicked flag can
        // block display.
        splashClickEyeWrapper.setSupportSplashClickEye(true);
        if (!splashClickEyeWrapper.isSupportSplashClickEye() || !splashClickEyeWrapper.isShowSplashClickEye() || splashClickEyeWrapper.isSplashAdClicked()) {
            //不满足执行条件；清空静态变量数据；并且重置广告点击状态
            splashClickEyeWrapper.clearSplashStaticData();
            SplashClickEyeWrapper.getInstance().setSplashAdClicked(false);
        } else {
            startClickEye(splashClickEyeWrapper);
        }
    }

    /**
     * 满足条件时显示广告点睛，否则清空数据
     */
    public void showSupport() {
        SplashClickEyeWrapper splashClickEyeWrapper = SplashClickEyeWrapper.getInstance();
        // Unlike showForce, this respects whatever support flag the wrapper already holds.
        if (!splashClickEyeWrapper.isSupportSplashClickEye() || !splashClickEyeWrapper.isShowSplashClickEye() || splashClickEyeWrapper.isSplashAdClicked()) {
            //不满足执行条件；清空静态变量数据；并且重置广告点击状态
            splashClickEyeWrapper.clearSplashStaticData();
            SplashClickEyeWrapper.getInstance().setSplashAdClicked(false);
        } else {
            startClickEye(splashClickEyeWrapper);
        }
    }

    /**
     * 开始显示广告点睛
     */
    public final SplashClickEyeManager startClickEye(SplashClickEyeWrapper splashClickEyeWrapper) {
        final TTSplashAd splashAd = splashClickEyeWrapper.getSplashAd();
        // Nothing happens when the activity is invalid or no ad is stored, and no listener is
        // registered in that case.
        if (ActivityUtil.validActivity(activity) && splashAd != null) {
            View eyeView = startAnimationInTwoActivity(activity, splashAd);
            if (eyeView != null) {
                // A view was produced, so the default activity transition is turned off to keep
                // the animation from being overlaid.
                activity.overridePendingTransition(0, 0);
            }
            // The listener is registered even when eyeView is null. Its finish callback then skips
            // view removal but still clears data and notifies.
            splashAd.setSplashClickEyeListener(new SplashClickEyeListener(eyeView, splashAd));
        }
        return this;
    }

    public final View startAnimationInTwoActivity(FragmentActivity activity, final TTSplashAd splashAd) {
        // Passes the decor view as the container and the content view as the source. The returned
        // view may be null.
        return SplashClickEyeWrapper.getInstance().startSplashClickEyeAnimationInTwoActivity((ViewGroup) activity.getWindow().getDecorView(), activity.findViewById(android.R.id.content), new SplashClickEyeWrapper.AnimationCallBack() {
            @Override
            public void animationStart(int animationDuration) {
            }

            @Override
            public void animationEnd() {
                animationEndTime = System.currentTimeMillis();
                //此时停留时间
                if (delayTime < 0) return;
                if (delayTime == 0) {
                    splashAd.splashClickEyeAnimationFinish();
                } else {
                    if (handler == null) {
                        // Reached only after the listener has nulled the field. Handler() takes
                        // the looper of the current thread.
                        handler = new Handler();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            splashAd.splashClickEyeAnimationFinish();
                        }
                    }, delayTime);//设置停留时间
                }
            }
        });
    }

    /**
     * Holds the view and ad through soft references, so this listener does not keep them from
     * being collected.
     */
    private class SplashClickEyeListener extends SimpleSplashClickEyeListener {
        public SoftReference<View> viewRef;
        public SoftReference<TTSplashAd> splashAdRef;

        public SplashClickEyeListener(View view, TTSplashAd splashAd) {
            this.viewRef = new SoftReference<>(view);
            this.splashAdRef = new SoftReference<>(splashAd);
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            //隐藏并移除点睛视图；
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
                UIUtils.removeFromParent(viewRef.get());
                viewRef = null;
                splashAdRef = null;
            }
            //通知回调
            SplashClickEyeWrapper.getInstance().clearSplashStaticData();
            if (getCallBack(SplashClickEyeManager.this) != null) {
                getCallBack(SplashClickEyeManager.this).onSplashClickEyeFinish();
            }
            //删除handler；置空
            if (getHandler(SplashClickEyeManager.this) != null) {
                // Drops any still-pending delayed finish, then sets the field to null, so a later
                // animationEnd builds a new handler.
                getHandler(SplashClickEyeManager.this).removeCallbacksAndMessages(null);
                setHandler(SplashClickEyeManager.this, null);
            }

            //统计
            long currentTime = System.currentTimeMillis();
            long time = currentTime - getAnimationEndTime(SplashClickEyeManager.this);

            // The duration is sent only when positive. If animationEnd never ran, animationEndTime
            // is 0 and time is the full epoch value.
            if (time > 0) {
                new ExposureStatistic.Builder()
                        .setEType("exposure_of_splash_eye")
                        .setSource(getSource(SplashClickEyeManager.this))
                        .setTag(AdStatisticsManager.getAppType())
                        .setNum(String.valueOf(new BigDecimal(currentTime - getAnimationEndTime(SplashClickEyeManager.this)).floatValue() / 1000))
                        .build().sendStatistic();
            }
        }
    }
}

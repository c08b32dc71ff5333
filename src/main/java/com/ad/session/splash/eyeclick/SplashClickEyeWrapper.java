/*
 * Holds, in one process-wide instance, the splash ad, its view and the click-eye flags that the
 * splash page sets and the next page reads. The next page calls
 * startSplashClickEyeAnimationInTwoActivity, which moves the kept view into its own decor and
 * animates it down, and clearSplashStaticData then drops the ad and view. All fields are public
 * and mutable, so they can be changed directly as well as through the accessors.
 */
package com.ad.session.splash.eyeclick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.vendor.tt.ToutiaoSplashADViewWrapper;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Keeps a TouTiao splash ad after the splash page, so the next page can shrink it into a small
 * "click eye" window.
 */
public class SplashClickEyeWrapper {

    /**
     * In milliseconds, as taken by ViewPropertyAnimator.setDuration and passed to animationStart.
     */
    public static final int ANIMATION_DURATION = 300;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SplashClickEyeWrapper INSTANCE = new SplashClickEyeWrapper();

    public ToutiaoSplashADViewWrapper splashADViewWrapper;
    public TTSplashAd splashAd;
    public View splashView;
    public boolean showSplashClickEye;
    public boolean splashAdClicked;
    public boolean supportSplashClickEye;
    /**
     * The target's x in index 0 and y in index 1; null makes the animation fall back to the bottom
     * right corner.
     */
    public int[] targetLocation;

    public interface AnimationCallBack {
        void animationStart(int animationDuration);

        void animationEnd();
    }

    public static SplashClickEyeWrapper getInstance() {
        return INSTANCE;
    }

    public ToutiaoSplashADViewWrapper getSplashADViewWrapper() {
        return splashADViewWrapper;
    }

    public void setSplashADViewWrapper(ToutiaoSplashADViewWrapper wrapper) {
        splashADViewWrapper = wrapper;
    }

    public void setSplashInfo(TTSplashAd ad, View view, View decor) {
        splashAd = ad;
        splashView = view;
    }

    public TTSplashAd getSplashAd() {
        return splashAd;
    }

    public boolean isShowSplashClickEye() {
        return showSplashClickEye;
    }

    public void setShowSplashClickEye(boolean show) {
        showSplashClickEye = show;
    }

    public boolean isSplashAdClicked() {
        return splashAdClicked;
    }

    public void setSplashAdClicked(boolean clicked) {
        splashAdClicked = clicked;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean support) {
        supportSplashClickEye = support;
    }

    public void setSplashClickEyePosition(int[] start, int[] target, int status) {
        targetLocation = target;
    }

    /**
     * Only the ad and view are dropped; the flags, the view wrapper and the target location keep
     * their values.
     */
    public void clearSplashStaticData() {
        splashAd = null;
        splashView = null;
    }

    /**
     * Moves the kept splash view into the new page's decor and shrinks it to a third of the
     * content's size at the target location (bottom right when none was set).
     */
    public View startSplashClickEyeAnimationInTwoActivity(ViewGroup decor, ViewGroup content, final AnimationCallBack callBack) {
        // Returns null, with no callback made, when there is no kept splash view.
        if (decor == null || content == null || splashView == null) {
            return null;
        }
        final View view = splashView;
        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        UIUtils.removeFromParent(view);
        // For a 1080 by 1920 content this gives 360 by 640, the size the view will have after
        // scaling.
        final int width = content.getWidth() / 3;
        final int height = content.getHeight() / 3;
        // The view is added at the full content size and only shrinks through the animation's
        // scale.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(content.getWidth(), content.getHeight());
        decor.addView(view, params);
        // Without a target, x is 1080 - 360 = 720 and y is 1920 - 640 = 1280, so the scaled view
        // fills the bottom right corner.
        float x = targetLocation != null ? targetLocation[0] : content.getWidth() - width;
        float y = targetLocation != null ? targetLocation[1] : content.getHeight() - height;
        // A top-left pivot keeps the view's top-left corner at x and y while it scales, so the
        // position math above holds.
        view.setPivotX(0);
        view.setPivotY(0);
        if (callBack != null) {
            // The callback learns the duration before the animation starts.
            callBack.animationStart(ANIMATION_DURATION);
        }
        view.animate().scaleX(1 / 3f).scaleY(1 / 3f).x(x).y(y).setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            // The end action runs only after the animation finishes.
                            callBack.animationEnd();
                        }
                    }
                }).start();
        return view;
    }
}

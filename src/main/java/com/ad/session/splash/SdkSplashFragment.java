/*
 * Splash fragment that also serves as the SplashAdRequest callback for an ad load. It forwards its
 * callbacks to the outer request and decides when the splash ends. A local 5 s countdown runs from
 * view creation and from each resume unless an SDK ad has shown. A loaded SDK ad stops that
 * countdown through sdkAdShown, while an ad delivered as BoringAdData restarts it and is drawn in
 * the fragment's own image. Finishes from the timer, the handler or a failed load all pass through
 * onSplashFinished, which forwards them only while the fragment is resumed and otherwise stores
 * them for onResume. The instance is retained across activity re-creation.
 */
package com.ad.session.splash;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.ad.SDKAdLoader;
import com.ad.boring.BoringAdData;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.base.common.arch.loader.ImageLoader;
import com.base.common.tools.system.ActivityUtil;

public class SdkSplashFragment extends BasicSplashFragment implements SplashAdRequest {
    public static final String TAG = "Splash";

    /**
     * Main-thread handler whose message 0 ends the splash with type "7". onNoAd posts that message
     * and onPause removes it, so a delayed finish does not fire while the fragment is paused.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (SdkSplashFragment.this != null) {
                SdkSplashFragment.this.onSplashFinished("7");
            }
            return false;
        }
    });

    /**
     * Set, with the finish type, when a finish arrives while not resumed; onResume then completes
     * it.
     */
    public boolean isCountDownFinished = false;
    public String finishType = "7";

    /**
     * Set once an SDK ad shows; its own countdown then ends the splash, not the local one.
     */
    public boolean sdkAdShown;

    @SuppressWarnings("FieldCanBeLocal")
    public boolean isUseSdk = true;
    /**
     * Wall-clock time of the latest onResume, read by onNoAd for its 1 s check.
     */
    public long lastResumeTime;

    @SuppressLint("ClickableViewAccessibility")
    public final void showBoringAd(final AdSdkDataInterface adSdkDataInterface) {

        // Only BoringAdData is drawn here. Any other implementation leaves the views unchanged.
        if (adSdkDataInterface instanceof BoringAdData) {
            isUseSdk = false;

            cancelSplashTimer();
            // A fresh 5 s countdown starts for this ad, replacing the one cancelled just before.
            startCountDown(5 * 1000);

            mSkipLayout.setVisibility(View.VISIBLE);
            mSplashAdvImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadNet(mSplashAdvImage, adSdkDataInterface.getImageUrl());
            // Reports the exposure with the wrapper view, then routes taps on the wrapper to the
            // ad's own click handling.
            adSdkDataInterface.onExpose(mSplashAdWrapper, RequestType.SPLASH_SCREEN);
            mSplashAdWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adSdkDataInterface.onClick(mSplashAdWrapper);
                }
            });
            mSkipLayout.setOnTouchListener(new View.OnTouchListener() {

                public MotionEvent downEvent;
                public MotionEvent upEvent;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A copy, since the framework recycles the event after dispatch.
                        downEvent = MotionEvent.obtain(event);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        upEvent = event;
                        adSdkDataInterface.onClick(mSplashAdWrapper, downEvent, upEvent);
                    }
                    // Returning false leaves the touch unconsumed, so the view's own handling of
                    // it still runs.
                    return false;
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fallback countdown starts together with the view, so the splash ends after 5 s if no
        // ad arrives.
        startCountDown(5 * 1000);
    }

    @Override
    public void goToNewPage(String type) {
        // Sends the base timer's finish through onSplashFinished, so that it is held while the
        // fragment is paused.
        onSplashFinished(type);
    }

    @Override
    public void onAdClicked(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        if (mSplashRequest != null) {
            mSplashRequest.onAdClicked(adView, requestWrapper);
        }
    }

    @Override
    public void onAdLoaded(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper requestWrapper) {
        // Callbacks that arrive after the activity is no longer valid are dropped.
        if (!ActivityUtil.validActivity(getActivity())) {
            return;
        }
        if (mSplashRequest != null) {
            mSplashRequest.onAdLoaded(adView, requestWrapper);
        }
        // The SDK ad runs its own countdown, so the local timer stops. sdkAdShown keeps onResume
        // from restarting the timer, and the default image is hidden so the SDK ad's view shows.
        cancelSplashTimer();
        sdkAdShown = true;
        mSplashAdvImage.setVisibility(View.GONE);
        mSkipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
        if (!ActivityUtil.validActivity(getActivity())) {
            return;
        }
        cancelSplashTimer();
        if (mSplashRequest != null) {
            mSplashRequest.onAdLoaded(adSdkDataInterface);
        }
        showBoringAd(adSdkDataInterface);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as the stored finish and sdkAdShown across
        // activity re-creation. onViewCreated still runs again and restarts the countdown.
        setRetainInstance(true);
    }

    @Override
    public void onNoAd(SDKAdLoader.SdkAdRequestWrapper requestWrapper, String errMsg) {
        if (!ActivityUtil.validActivity(getActivity())) {
            return;
        }
        if (mSplashRequest != null) {
            mSplashRequest.onNoAd(requestWrapper, errMsg);
            // A no-ad result within 1 s of resuming is delayed. Resumed at 10,000 ms and failing
            // at 10,400 ms, it posts a finish for about 11,400 ms with type "7". A later failure
            // finishes at once with "9". Nothing is finished when no request is set.
            if (System.currentTimeMillis() - lastResumeTime < 1000) {
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                onSplashFinished("9");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer and the delayed finish stop while paused. Any finish that arrives in the
        // meantime is stored by onSplashFinished.
        cancelSplashTimer();
        handler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A finish deferred while paused completes now, once. Otherwise, unless an SDK ad shows, a
        // full 5 s countdown starts again, not the remaining time.
        if (isCountDownFinished && mSplashRequest != null) {
            isCountDownFinished = false;
            mSplashRequest.onSplashFinished(finishType);
        } else if (!sdkAdShown) {
            startCountDown(5 * 1000);
        }
        // Recorded after any restart of the countdown, for the 1 s check in onNoAd.
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onSplashFinished(String type) {
        if (!ActivityUtil.validActivity(getActivity())) {
            return;
        }

        // Only a resumed fragment forwards the finish. A later finish overwrites a stored type, so
        // onResume delivers the most recent one.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (mSplashRequest != null) {
                mSplashRequest.onSplashFinished(type);
            }
        } else {
            finishType = type;
            isCountDownFinished = true;
        }
    }

    @Override
    public void onSplashTick(long millisUntilFinished) {
        if (!ActivityUtil.validActivity(getActivity())) {
            return;
        }
        if (mSplashRequest != null) {
            mSplashRequest.onSplashTick(millisUntilFinished);
            // Rounds to the nearest second, so 4,600 ms shows "5", where the base timer's integer
            // division would show "4".
            mTvSkipSeconds.setText(String.valueOf(Math.round(millisUntilFinished / 1000f)));
        }
    }
}

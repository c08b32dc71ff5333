/*
 * Shows the splash screen: a full-width ad image sized to the screen's aspect ratio, a skip area
 * and a seconds countdown that reports the end of the splash to the SplashAdRequest given through
 * setSessionRequest. onViewCreated finds the views and sizes the image, so startCountDown and the
 * timer must run after it, because they write to the skip text views. The timer ends in
 * goToNewPage, which a subclass can override to send the finish elsewhere. cancelSplashTimer stops
 * the timer, and onDestroy also drops the request.
 */
package com.ad.session.splash;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.advertisement.core.R;
import com.base.clog.Logger;
import com.base.common.tools.system.AndroidUtil;
import com.base.common.tools.system.ViewUtil;

public class BasicSplashFragment extends Fragment {
    @DrawableRes
    public int mDefaultDrawable;

    public LinearLayout mSkipLayout;
    public TextView mTvSkipSeconds;
    public TextView skipDevice;

    public LinearLayout mSplashAdWrapper;
    public ImageView mSplashAdvImage;

    public int mSplashAdHeight;// 开屏广告图高度

    /**
     * True when height divided by width is above 1.8. It selects the tall default image and the
     * 1874:1080 height ratio.
     */
    public boolean mIsLongScreen = false;

    public static final String TAG = "Splash";

    public SplashAdRequest mSplashRequest;
    public CountDownTimer mCountDownTimer;

    public void cancelSplashTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void goToNewPage(String type) {
        if (mSplashRequest != null) {
            mSplashRequest.onSplashFinished(type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so that onFinish cannot report a finish after the fragment is destroyed.
        cancelSplashTimer();
        if (mSplashRequest != null) {
            mSplashRequest = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSplashAdWrapper = view.findViewById(R.id.splash_ad_wrapper);
        mSplashAdvImage = view.findViewById(R.id.img_splash_ad);
        mSkipLayout = view.findViewById(R.id.skip_layout);
        mTvSkipSeconds = view.findViewById(R.id.skip_seconds);
        skipDevice = view.findViewById(R.id.skip_device);

        final int screenWidth = AndroidUtil.screenWidth(getContext());
        final int screenHeight = AndroidUtil.screenHeight(getContext());
        // Worked example: a 1080 x 2340 screen gives about 2.17, so the tall branch gives
        // 1080*1874/1080 = 1874 px. A 720 x 1280 screen gives about 1.78, so the other branch
        // gives 720*1140/750 = 1094 px by integer division.
        float screenRatio = screenHeight / (screenWidth * 1.0f);
        if (screenRatio > 1.8) {
            mSplashAdHeight = screenWidth * 1874 / 1080;
            mIsLongScreen = true;
        } else {
            mSplashAdHeight = screenWidth * 1140 / 750;
            mIsLongScreen = false;
        }
        // The height is capped to leave 96 dp of screen below it. At a density of 2 on a 1280 px
        // screen the cap is 1280 - 192 = 1088, so the 1094 above becomes 1088.
        int maxH = screenHeight - ViewUtil.dp2px(getContext(), 96.0f);
        if (mSplashAdHeight > maxH) {
            mSplashAdHeight = maxH;
        }

        if (mDefaultDrawable == 0) {
            if (mIsLongScreen) {
                mSplashAdvImage.setImageResource(R.drawable.icon_splash_default_hd);
            } else {
                mSplashAdvImage.setImageResource(R.drawable.icon_splash_default_normal);
            }
        } else {
            mSplashAdvImage.setImageResource(mDefaultDrawable);
        }
    }

    public void setDefaultDrawable(@DrawableRes int drawable) {
        this.mDefaultDrawable = drawable;
    }

    public void setSessionRequest(SplashAdRequest request) {
        mSplashRequest = request;
    }

    public void startCountDown(final int millisInFuture) {
        final boolean isShow = true;
        Logger.d(TAG, "startCountDown duration  = " + millisInFuture + " isShow = "
                + isShow);
        skipDevice.setVisibility(View.VISIBLE);
        mTvSkipSeconds.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        // Shows whole seconds before the first tick arrives, so 5000 shows "5".
        mTvSkipSeconds.setText("" + millisInFuture / 1000);
        // Any running timer is cancelled first, so two timers never drive the label or finish
        // twice.
        cancelSplashTimer();
        startSplashTimer(millisInFuture, isShow);
    }

    public void startSplashTimer(final int millisInFuture, final boolean showText) {
        // Runs one second longer than asked and ticks once a second. With 5000 it runs about 6 s,
        // and each tick shows the remaining whole seconds by integer division.
        mCountDownTimer = new CountDownTimer(millisInFuture + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (showText) {
                    mTvSkipSeconds.setText("" + millisUntilFinished / 1000);
                }

                Logger.d(TAG, "seconds remaining: " + millisUntilFinished / 1000);


            }

            @Override
            public void onFinish() {

                // Returns when the fragment is no longer attached, so no finish is reported and no
                // view is touched.
                if (getActivity() == null) {
                    return;
                }
                if (showText) {
                    mTvSkipSeconds.setText("0");
                }

                // The timer's finish passes type "7", and goToNewPage decides where it goes.
                goToNewPage("7");

                Logger.d(TAG, "seconds remaining: 0");
            }
        };

        mCountDownTimer.start();
    }
}

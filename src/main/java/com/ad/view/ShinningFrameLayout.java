/*
 * Inflates a layout with a coin view and a glow view and animates them. The coin scales up once,
 * while the glow fades in and spins without end. Animations are attached in the constructor,
 * started on attach and on every style change, and cancelled on detach. updateContentView swaps
 * between a coin with yellow glow and a diamond with blue glow, and SavedState keeps that choice
 * across instance-state save and restore.
 */
package com.ad.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.advertisement.core.R;

/**
 * 闪光特效
 */

public class ShinningFrameLayout extends FrameLayout {

    public View glowView, coinView;
    /**
     * True for the coin with yellow glow, false for the diamond with blue glow; this value is
     * saved and restored.
     */
    public boolean useCoinStyle;

    public ShinningFrameLayout(Context context) {
        this(context, null);
    }

    public ShinningFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShinningFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.ad_view_shinning, this);
        coinView = findViewById(R.id.v_coin);
        glowView = findViewById(R.id.v_glow);

        // The false argument lets each animation keep its own interpolator, so the one-time fade
        // and the endless rotation run together on the glow.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(createFadeAnimation());
        animationSet.addAnimation(createRotateAnimation());
        // setAnimation only attaches the animation; onAttachedToWindow and updateContentView
        // actually start it.
        coinView.setAnimation(createScaleAnimation());
        glowView.setAnimation(animationSet);
    }

    private void cancelViewAnim(View view) {
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    private void startViewAnim(View view) {
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.start();
            }
        }
    }

    public final Animation createScaleAnimation() {
        // Grows from 40% to full size, with the pivot at the horizontal centre and the bottom
        // edge, so the coin rises from its base over 500 ms and plays once.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.4f, 1f,
                0.4f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(500);
        return scaleAnimation;
    }

    public final Animation createRotateAnimation() {
        // One full turn around the view's centre every 2000 ms, restarting forever until cancelled
        // on detach.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    public final Animation createFadeAnimation() {
        // Fades from 30% to full opacity over 500 ms while the rotation in the same set continues.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        return alphaAnimation;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startViewAnim(coinView);
        startViewAnim(glowView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelViewAnim(coinView);
        cancelViewAnim(glowView);
    }

    /**
     * Changing the style restarts both animations, so the new drawables appear with the scale and
     * fade again.
     */
    public void updateContentView(boolean coinStyle) {
        this.useCoinStyle = coinStyle;
        if (useCoinStyle) {
            coinView.setBackgroundResource(R.drawable.ad_ic_coin_shinning);
            glowView.setBackgroundResource(R.drawable.ad_ic_glow_yellow);
        } else {
            coinView.setBackgroundResource(R.drawable.ad_ic_diamond);
            glowView.setBackgroundResource(R.drawable.ad_ic_glow_blue);
        }
        startViewAnim(coinView);
        startViewAnim(glowView);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The parent class must receive its own wrapped state, so the SavedState wrapper is
        // removed before passing it up.
        super.onRestoreInstanceState(state instanceof SavedState ? ((SavedState) state).getSuperState() : state);
        if (state instanceof SavedState) {
            // Reapplying the saved style restores the drawables and restarts the animations.
            useCoinStyle = SavedState.getCoinStyle((SavedState) state);
            updateContentView(useCoinStyle);
        }
    }


    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        SavedState.setCoinStyle(ss,useCoinStyle);
        return ss;
    }

    public static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Written to and read from the parcel as an int: 1 for true, 0 for false.
         */
        public boolean coinStyle;

        /**
         * Returns the value it stores, not the previous one.
         */
        public static boolean setCoinStyle(SavedState saveState, boolean coinStyle) {
            saveState.coinStyle = coinStyle;
            return coinStyle;
        }

        public static boolean getCoinStyle(SavedState saveState) {
            return saveState.coinStyle;
        }

        private SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // Must read the int right after the superclass fields, in the same order writeToParcel
            // writes it.
            coinStyle = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(coinStyle ? 1 : 0);
        }

    }
}

/*
 * A ConstraintLayout that hosts a full-size loading overlay with a looping Lottie animation and a
 * text label. The overlay is inflated once in the constructor and added as a child the first time
 * showLoading runs. After that it is only toggled between visible and gone. showing tracks the
 * current state, and viewAdded prevents a second addView. Every public mutator returns this, so
 * calls can be chained.
 */
package com.ralrobex.cleanmodule.compress;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralrobex.cleanmodule.R;

public class BaseLoadingView extends ConstraintLayout {

    public View loadingView;
    public LottieAnimationView animView;
    public TextView loadingText;

    public boolean showing;
    public boolean viewAdded;

    public BaseLoadingView(Context context) {
        this(context, null);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        // Inflating with a null parent returns the layout root detached and without layout params,
        // so MATCH_PARENT params are set explicitly before it is ever added.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_loading, null, false);
        animView = loadingView.findViewById(R.id.lottie_anim_view);
        loadingText = loadingView.findViewById(R.id.tv_loading_text);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(params);
    }

    public BaseLoadingView showLoading() {
        // Repeat calls while the overlay is showing return early, so the animation is not
        // restarted.
        if (showing) {
            return this;
        }
        //没有添加过View，就去添加。否则会抛出View已经有parent错误
        if (!viewAdded) {
            addView(loadingView);
            viewAdded = true;
        }
        showing = true;
        loadingView.setVisibility(View.VISIBLE);
        animView.useHardwareAcceleration();
        animView.setAnimation("anim/load/ad_load.json");
        // The cast requires the animation view's parent in layout_base_loading to be a
        // ConstraintLayout, or it throws ClassCastException.
        LayoutParams layoutParams = (ConstraintLayout.LayoutParams) animView.getLayoutParams();
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 80dp to pixels: at density 3.0 this gives 240 px, with any fraction dropped by
        // the int cast.
        layoutParams.width = (int) (80 * scale);
        layoutParams.height = (int) (80 * scale);
        animView.requestLayout();
        animView.setRepeatCount(LottieDrawable.INFINITE);
        animView.playAnimation();
        return this;
    }

    /**
     * The overlay stays a child and is only hidden, so a later showLoading can make it visible
     * again.
     */
    public BaseLoadingView hideLoading() {
        loadingView.setVisibility(View.GONE);
        showing = false;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        // Only showing resets on detach: the loading view stays a child, so the next showLoading
        // plays it again without adding it twice.
        showing = false;
        super.onDetachedFromWindow();
    }

    public BaseLoadingView setLoadingText(String msg) {
        // Null or empty text leaves the previous label in place.
        if (!TextUtils.isEmpty(msg)) {
            loadingText.setText(msg);
        }
        return this;
    }

    public boolean isShowing() {
        return showing;
    }
}

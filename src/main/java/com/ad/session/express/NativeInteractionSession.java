/*
 * Delay session that places a NativeInteractionAdView in the container and defaults to the
 * interaction layout. The constructor is private, so instances come only from the Builder, which
 * rejects a null request type or parent. Rendering is still gated by the inherited render() flag.
 */
package com.ad.session.express;

import android.content.Context;
import android.view.ViewGroup;

import com.ad.view.NativeInteractionAdView;
import com.advertisement.core.R;
import com.base.common.tools.other.ObjectUtils;

/**
 * Description : native session that shows the ad in a {@link NativeInteractionAdView}
 */
public class NativeInteractionSession extends NativeDelaySession {
    @Override
    public NativeRenderView createNativeView(ViewGroup adContainerView, Context context) {
        NativeInteractionAdView view = new NativeInteractionAdView(context);
        // The id lets render() and the success callback locate this view.
        view.setId(R.id.ad_native_ad_content_view);
        adContainerView.addView(view);
        return view;
    }

    private NativeInteractionSession(NativeInteractionSession.Builder builder) {
        super(builder);
    }


    /**
     * 用于构建 {@link NativeInteractionSession}
     */
    public static class Builder extends AbsNativeSessionBuilder<NativeInteractionSession.Builder, NativeInteractionSession> {

        public Builder() {
            // Replaces the inherited default layout; layoutResId() can still override it.
            layoutResId = R.layout.ad_layout_interaction_view;
        }

        @Override
        public NativeInteractionSession build() {
            ObjectUtils.requireNonNull(requestType, "RequestType is null");
            ObjectUtils.requireNonNull(parent, "parent can't be null");
            return new NativeInteractionSession(this);
        }
    }


}

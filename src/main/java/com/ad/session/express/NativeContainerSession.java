/*
 * Delay session that adds a NativeContainerAdView to the container. isRenderable is overridden to
 * always return true, so connect registers the request as renderable whether or not render() was
 * called. render() can still be called to trigger rendering of the existing view.
 */
package com.ad.session.express;

import android.content.Context;
import android.view.ViewGroup;

import com.ad.view.NativeContainerAdView;
import com.advertisement.core.R;

/**
 * Description : 普通的在指定的容器内部初始化一个view并展示
 * <p>
 * 使用代码将广告view add 到指定的 {@link AbsNativeSessionBuilder#parent(ViewGroup)}
 */
public class NativeContainerSession extends NativeDelaySession {
    public NativeContainerSession(NativeContainerSession.Builder builder) {
        super(builder);
    }


    @Override
    public NativeRenderView createNativeView(ViewGroup adContainerView, Context context) {
        NativeContainerAdView containerAdView = new NativeContainerAdView(context);
        // The shared id lets render() and the success callback find this view with findViewById.
        containerAdView.setId(R.id.ad_native_ad_content_view);
        adContainerView.addView(containerAdView);
        return containerAdView;
    }


    @Override
    public boolean isRenderable() {
        return true;
    }

    /**
     * 用于构建 {@link NativeContainerSession}
     */
    public static class Builder extends AbsNativeSessionBuilder<NativeContainerSession.Builder, NativeContainerSession> {

        @Override
        public NativeContainerSession build() {
            // No fields are checked. A null parent makes connect return at once.
            return new NativeContainerSession(this);
        }
    }
}

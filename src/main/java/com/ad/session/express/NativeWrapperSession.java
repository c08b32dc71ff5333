/*
 * Because createNativeAdContainer is overridden, connect neither clears the parent nor adds a
 * container; the render view goes into the caller's container. The success callback still finds
 * the render view through the parent, so the container must sit inside the parent's hierarchy or
 * the result is reported as no ad. The builder rejects a null request type, parent or container.
 */
package com.ad.session.express;

import android.view.ViewGroup;

import com.base.common.tools.other.ObjectUtils;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Description : 指定 native ad container
 * <p>
 * 使用调用方通过 Builder 传入的 {@link NativeAdContainer}，而不是新建一个
 */
public class NativeWrapperSession extends NativeDelaySession {

    /**
     * Set once from the builder and returned on every call to createNativeAdContainer.
     */
    public NativeAdContainer adContainer;

    @Override
    public NativeAdContainer createNativeAdContainer(ViewGroup container) {
        return adContainer;
    }

    private NativeWrapperSession(Builder builder) {
        super(builder);
        adContainer = builder.nativeAdContainer;
    }

    /**
     * 用于构建 {@link NativeWrapperSession}
     */
    public static class Builder extends AbsNativeSessionBuilder<Builder, NativeWrapperSession> {

        public NativeAdContainer nativeAdContainer;

        public Builder nativeAdContainer(NativeAdContainer nativeAdContainer) {
            this.nativeAdContainer = nativeAdContainer;
            return this;
        }

        @Override
        public NativeWrapperSession build() {
            ObjectUtils.requireNonNull(requestType, "RequestType is null");
            ObjectUtils.requireNonNull(parent, "parent can't be null");
            ObjectUtils.requireNonNull(nativeAdContainer, "ad container can't be null");
            return new NativeWrapperSession(this);
        }
    }
}

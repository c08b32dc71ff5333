/*
 * isRenderable returns the rendered flag, which NativeSession.connect passes to the render view
 * when it registers the request. render() sets the flag and asks the view with id
 * ad_native_ad_content_view to render. Calling render() before connect makes the view register as
 * renderable; calling it afterwards reaches the view that is already in the parent.
 */
package com.ad.session.express;

import android.view.ViewGroup;

import com.ad.session.DelaySession;
import com.advertisement.core.R;
import com.base.common.tools.other.ObjectUtils;

/**
 * Description : a native session whose view is rendered once {@link #render()} is called
 */
public class NativeDelaySession extends NativeSession
        implements DelaySession {

    /**
     * Stays false until render() finds a live parent.
     */
    public boolean rendered = false;

    public NativeDelaySession(AbsNativeSessionBuilder<?, ?> builder) {
        super(builder);
    }

    /**
     * 用于构建 {@link NativeDelaySession}
     */
    public static class Builder extends AbsNativeSessionBuilder<NativeDelaySession.Builder, NativeDelaySession> {

        @Override
        public NativeDelaySession build() {
            ObjectUtils.requireNonNull(requestType, "RequestType is null");
            ObjectUtils.requireNonNull(parent, "parent can't be null");
            return new NativeDelaySession(this);
        }
    }


    @Override
    public boolean isRenderable() {
        return rendered;
    }

    @Override
    public void render() {
        ViewGroup parent;
        // If the parent is collected, the flag is not set.
        if ((parent = mParentRef.get()) == null) {
            return;
        }
        rendered = true;

        NativeRenderView renderView = parent.findViewById(R.id.ad_native_ad_content_view);
        // Before connect there is no view yet, so only the flag changes.
        if (renderView != null) {
            renderView.render();
        }
    }
}

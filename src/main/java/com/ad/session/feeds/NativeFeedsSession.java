/*
 * Keeps one native feed item view and moves it between parents. createNativeView builds a
 * NativeFeedItemAdView, adds it to the given container and remembers it. render later detaches
 * that view, makes it the only child of a new parent and renders it; hide collapses its current
 * parent, and destroy releases it.
 */
package com.ad.session.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ad.session.express.AbsNativeSessionBuilder;
import com.ad.session.express.NativeRenderView;
import com.ad.session.express.NativeSession;
import com.ad.view.NativeFeedItemAdView;
import com.advertisement.core.R;

import java.lang.ref.WeakReference;

public class NativeFeedsSession extends NativeSession {

    private NativeRenderView renderView;

    public NativeFeedsSession(Builder builder) {
        super(builder);
    }

    public void destroy() {

        if (renderView != null) {
            renderView.destroy();
            renderView = null;
        }
    }

    @Override
    public NativeRenderView createNativeView(ViewGroup container, Context context) {
        NativeFeedItemAdView feedView = new NativeFeedItemAdView(context);
        feedView.setId(R.id.ad_native_ad_content_view);
        container.addView(feedView);
        // Remembered so that render and hide can reach the view after creation.
        renderView = feedView;
        return feedView;
    }

    public void hide() {
        // Hides the parent rather than the view, so the whole slot collapses; does nothing before
        // a view exists.
        if (renderView instanceof View) {
            ViewParent parent = ((View) renderView).getParent();
            if (parent instanceof View) {
                ((View) parent).setVisibility(View.GONE);
            }
        }
    }

    public void render(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // Stored before the view check, so the parent is recorded even if no view exists yet.
        mParentRef = new WeakReference<>(parent);
        if (renderView != null && renderView instanceof View) {
            ViewParent originParent = ((View) renderView).getParent();
            // A view can have only one parent, so it is detached before being added to the new
            // one.
            if (originParent instanceof ViewGroup) {
                ((ViewGroup) originParent).removeView(((View) renderView));
            }
            parent.removeAllViews();
            parent.addView(((View) renderView));
            renderView.render();
        }
    }

    public static class Builder extends AbsNativeSessionBuilder<Builder, NativeFeedsSession> {


        @Override
        public NativeFeedsSession build() {
            return new NativeFeedsSession(this);
        }
    }

}

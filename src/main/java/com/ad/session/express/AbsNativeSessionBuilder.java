/*
 * Holds the builder state shared by native sessions: the listener, the layout resource and the
 * parent, added to SessionBuilder's extras and request type. Each setter returns this cast to the
 * Builder type parameter, so chained calls keep the subclass type. The constructor defaults the
 * request type to COIN_DIALOG. Subclass constructors may replace these defaults before callers
 * override them.
 */
package com.ad.session.express;

import android.view.ViewGroup;

import com.ad.common.RequestType;
import com.ad.session.SessionBuilder;
import com.advertisement.core.R;

/**
 * Description : Abstract Builder Base Class
 */
public abstract class AbsNativeSessionBuilder<Builder, Session>
        extends SessionBuilder<Builder, Session> {
    public NativeAdRequest request;
    /**
     * Default layout; NativeInteractionSession.Builder replaces it in its constructor.
     */
    public int layoutResId = R.layout.ad_layout_coin_new_dialog_bottom_ad_net_earn_new;
    public ViewGroup parent;

    public AbsNativeSessionBuilder() {
        requestType = RequestType.COIN_DIALOG;
    }

    @SuppressWarnings("unchecked")
    public Builder request(NativeAdRequest request) {
        this.request = request;
        return (Builder) this;
    }


    /**
     * 布局文件，默认为
     * {@link R.layout#ad_layout_coin_new_dialog_bottom_ad_net_earn_new}
     *
     * @param layoutResId 布局文件id
     */
    @SuppressWarnings("unchecked")
    public Builder layoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
        return (Builder) this;
    }

    /**
     * 给一个 view ,add 到此view内部
     *
     * @param parent 父容器
     */
    @SuppressWarnings("unchecked")
    public Builder parent(ViewGroup parent) {
        this.parent = parent;
        return (Builder) this;
    }
}

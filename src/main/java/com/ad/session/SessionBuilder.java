package com.ad.session;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ad.common.RequestType;
import com.ad.model.bean.ad.BoringRequestExtras;

/**
 * Base for fluent builders: Builder is the concrete builder type returned by each setter through
 * an unchecked cast, and Session is what build() produces.
 */
public abstract class SessionBuilder<Builder, Session> {
    public Context context;
    public Activity activity;
    public BoringRequestExtras extras;
    public RequestType requestType;

    /**
     * @see SessionBuilder#activity(FragmentActivity)
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public Builder context(Context context) {
        // Only an Activity passes this check, null included as a failure, so the cast below cannot
        // throw.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be Activity");
        }

        this.context = context;
        // just use cast , context must be activity at this time
        this.activity = (Activity) context;
        return (Builder) this;
    }

    @SuppressWarnings("unchecked")
    public Builder activity(FragmentActivity activity) {
        // Sets only activity and leaves context as it was; sessions read activity for both.
        this.activity = activity;
        return (Builder) this;
    }

    /**
     * boring 请求的额外信息，参见 {@link BoringRequestExtras}
     *
     * @param extras boring 请求的额外信息
     */
    @SuppressWarnings("unchecked")
    public Builder extras(BoringRequestExtras extras) {
        this.extras = extras;
        return (Builder) this;
    }

    /**
     * 用于区分是哪个位置请求
     * 参见 {@link RequestType}
     *
     * @param type 请求类型
     */
    @SuppressWarnings("unchecked")
    public Builder requestType(RequestType type) {
        this.requestType = type;
        return (Builder) this;
    }


    /**
     * 构建生成 session
     *
     * @return session
     */
    public abstract Session build();
}

/*
 * Base for sessions that copies a builder's activity, extras and request type into public fields
 * when constructed.
 */
package com.ad.session;

import android.app.Activity;
import android.content.Context;

import com.ad.common.RequestType;
import com.ad.model.bean.ad.BoringRequestExtras;

/**
 * Description : abstract session
 */
public abstract class AbsSession {

    public AbsSession(SessionBuilder<?, ?> builder) {
        // The context is taken from the activity, not from builder.context.
        context = builder.activity;
        activity = builder.activity;
        extras = builder.extras;
        requestType = builder.requestType;
    }

    public Context context;
    public Activity activity;
    public BoringRequestExtras extras;
    public RequestType requestType;
}

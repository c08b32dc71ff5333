package com.tmsdk;
/* Stand-in for Tencent TMSDK (com.tmsdk, not served): an ad/task service, so it does no real work. */

import android.content.Context;
import android.text.TextUtils;

public final class TMSDKContext {
    public static void setTMSDKLogEnable(boolean enable) {
    }

    /** No request ever goes to the config's server address. */
    public static boolean init(Context context, AbsTMSConfig config) {
        return context != null && !TextUtils.isEmpty(config.getServerAddress());
    }
}

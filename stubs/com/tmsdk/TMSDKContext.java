package com.tmsdk;
/* Stand-in for Tencent TMSDK (com.tmsdk, not served): an ad/task service, so it does no real work. */

import android.content.Context;
import android.text.TextUtils;

public final class TMSDKContext {
    static boolean logEnable;
    static String serverAddress;

    public static void setTMSDKLogEnable(boolean enable) {
        logEnable = enable;
    }

    /** Keeps the server address of the config; no request ever goes to it. */
    public static boolean init(Context context, AbsTMSConfig config) {
        serverAddress = config.getServerAddress();
        return context != null && !TextUtils.isEmpty(serverAddress);
    }
}

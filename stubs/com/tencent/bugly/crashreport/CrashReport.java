/*
 * Unlike Bugly, init installs no crash handler, and setUserId and every UserStrategy setter are
 * ignored, so a CrashHandleCallback is never called.
 */
package com.tencent.bugly.crashreport;
/* Stand-in for Tencent Bugly (com.tencent.bugly, not served): a crash-report service; nothing is uploaded, caught exceptions go to logcat. */

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy userStrategy) {
    }

    public static void setUserId(String id) {
    }

    public static void postCatchedException(Throwable t) {
        Log.w("CrashReport", "caught", t);
    }

    public static void postCatchedException(Throwable t, Thread thread) {
        postCatchedException(t);
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean upload) {
        }

        public void setAppChannel(String channel) {
        }

        public void setAppPackageName(String packageName) {
        }

        public void setAppVersion(String version) {
        }

        public void setAppReportDelay(long delay) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }
    }
}

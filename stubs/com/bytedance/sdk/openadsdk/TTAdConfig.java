/*
 * Keeps only the app id; the other builder options are dropped, where the real SDK applies them
 * when it initialises.
 */
package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

public class TTAdConfig {
    public final String appId;

    TTAdConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String name) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

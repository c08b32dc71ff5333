/*
 * Keeps only the code id; every other builder setting is dropped, where the real SDK's builder
 * stores it in the slot for the ad request.
 */
package com.bytedance.sdk.openadsdk;
/* Stand-in for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk, not served): an ad service, so it shows no real ad. */

public class AdSlot {
    public final String codeId;

    AdSlot(Builder builder) {
        codeId = builder.codeId;
    }

    public static class Builder {
        String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

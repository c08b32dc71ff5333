/*
 * Holds an immutable ad-slot record made of a type, a numeric id, and a request id and token
 * string. Instances are assembled through the fluent Builder, whose build() passes the request id
 * and token to StringUtils checks before constructing. The same four fields are written to an
 * Android Parcel and read back in a fixed order, so instances can be passed through Bundles or
 * Intents. Serializable is also declared.
 */
package com.ad.boring;

import android.os.Parcel;
import android.os.Parcelable;

import com.ad.utils.StringUtils;

import java.io.Serializable;

/**
 * 虚构广告相关的 Id & Token
 */
public class ExtrasBoConfig implements Serializable, Parcelable {

    /**
     * 类型
     */
    public final int type;

    /**
     * 广告位 Id
     */
    public final int id;

    /**
     * APP 上报的广告位 Id
     */
    public final String requestId;

    /**
     * APP 上报的广告位 Token
     */
    public final String requestToken;

    /**
     * Copies the builder's four values through its static getters without running any checks, so
     * only build() applies the request id and token checks.
     */
    public ExtrasBoConfig(Builder builder) {
        this.type = Builder.getType(builder);
        this.id = Builder.getId(builder);
        this.requestId = Builder.getRequestId(builder);
        this.requestToken = Builder.getRequestToken(builder);
    }

    public static class Builder {

        /**
         * 类型
         */
        public int type;

        /**
         * 广告位 Id
         */
        public int id;

        /**
         * APP 上报的广告位 Id
         */
        public String requestId;

        /**
         * APP 上报的广告位 Token
         */
        public String requestToken;

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder requestToken(String requestToken) {
            this.requestToken = requestToken;
            return this;
        }

        /**
         * Only requestId and requestToken are checked. The type and id fields stay 0 if type() or
         * id() was never called.
         */
        public ExtrasBoConfig build() {
            StringUtils.requireIdNotNull(requestId);
            StringUtils.requireTokenNotNull(requestToken);
            return new ExtrasBoConfig(this);
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public static int getId(Builder builder) {
            return builder.id;
        }

        public static String getRequestId(Builder builder) {
            return builder.requestId;
        }

        public static String getRequestToken(Builder builder) {
            return builder.requestToken;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (int, int, String, String) must match the Parcel constructor below.
        // Reordering either side would make fields decode into the wrong slots.
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        dest.writeString(this.requestId);
        dest.writeString(this.requestToken);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    public ExtrasBoConfig(Parcel in) {
        this.type = in.readInt();
        this.id = in.readInt();
        this.requestId = in.readString();
        this.requestToken = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Creator<ExtrasBoConfig> CREATOR = new Creator<ExtrasBoConfig>() {
        @Override
        public ExtrasBoConfig createFromParcel(Parcel source) {
            return new ExtrasBoConfig(source);
        }

        @Override
        public ExtrasBoConfig[] newArray(int size) {
            return new ExtrasBoConfig[size];
        }
    };
}

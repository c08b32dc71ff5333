/*
 * Holds fourteen report fields in a StatsBuilder value object produced by the nested Builder.
 * Setters chain and record values, build copies them through the static accessors, and the outer
 * class exposes them through getters and its public fields. Nothing here sends or validates data.
 * Any field that is never set stays null, except pushServer, which starts with a fixed non-null
 * default in the Builder.
 */
package com.base.statistic.stats_own;

public class StatsBuilder {

    public String adId;
    public String adPosId;
    public String clientId;
    public String ext;
    public String id;
    public String name;
    public String state;
    public String subTid;
    public String tag;
    public String tags;
    public String url;
    public String type;
    public String ref;
    public String pushServer;

    /**
     * Copies each builder field once through the static accessors. The built object does not
     * follow later builder changes.
     */
    public StatsBuilder(Builder builder) {
        id = Builder.getId(builder);
        name = Builder.getName(builder);
        url = Builder.getUrl(builder);
        type = Builder.getType(builder);
        subTid = Builder.getSubTid(builder);
        adId = Builder.getAdId(builder);
        adPosId = Builder.getAdPosId(builder);
        clientId = Builder.getClientId(builder);
        ext = Builder.getExt(builder);
        state = Builder.getState(builder);
        tag = Builder.getTag(builder);
        tags = Builder.getTags(builder);
        ref = Builder.getRef(builder);
        pushServer = Builder.getPushServer(builder);
    }

    public String getAdId() {
        return this.adId;
    }

    public String getAdPosId() {
        return this.adPosId;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getExt() {
        return this.ext;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getRef() {
        return this.ref;
    }


    public String getState() {
        return this.state;
    }

    public String getSubTid() {
        return this.subTid;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTags() {
        return this.tags;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getPushServer() {
        return pushServer;
    }


    /**
     * Has only the implicit no-argument constructor, so every field, type included, is set through
     * its own setter.
     */
    public static class Builder {

        public String id;
        public String name;
        public String tag;
        public String tags;
        public String ref;
        public String url;
        public String type;
        public String subTid;
        public String adId;
        public String adPosId;
        public String clientId;
        public String ext;
        public String state;
        /**
         * This is the only builder field with a default, so a report built without setPushServer
         * still carries a push server value. setPushServer(null) clears it.
         */
        public String pushServer = "firebase";

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getId(Builder builder) {
            return builder.id;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getTags(Builder builder) {
            return builder.tags;
        }

        public static String getRef(Builder builder) {
            return builder.ref;
        }

        public static String getPushServer(Builder builder) {
            return builder.pushServer;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public static String getSubTid(Builder builder) {
            return builder.subTid;
        }

        public static String getAdId(Builder builder) {
            return builder.adId;
        }

        public static String getAdPosId(Builder builder) {
            return builder.adPosId;
        }

        public static String getClientId(Builder builder) {
            return builder.clientId;
        }

        public static String getExt(Builder builder) {
            return builder.ext;
        }

        public static String getState(Builder builder) {
            return builder.state;
        }

        /**
         * build can be called repeatedly; each call copies the current values into a new
         * StatsBuilder.
         */
        public StatsBuilder build() {
            return new StatsBuilder(this);
        }

        /**
         * Each setter overwrites the previous value and returns this builder, e.g. new
         * Builder().setId(a).setType(b).build().
         */
        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setSubTid(String subTid) {
            this.subTid = subTid;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdPosId(String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTags(String tags) {
            this.tags = tags;
            return this;
        }

        public Builder setRef(String ref) {
            this.ref = ref;
            return this;
        }

        public Builder setPushServer(String pushServer) {
            this.pushServer = pushServer;
            return this;
        }
    }

}

/*
 * Collects page-view fields through a chained Builder and copies them into a PageStatistic. On
 * sendStatistic it replaces null or empty fields with "", writes all six into the inherited
 * sCommonParams map with type set to "page", and passes the map to the inherited send. The Builder
 * is not kept after construction, so changing it later does not affect a report that was already
 * built.
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

public class PageStatistic extends AbstractStatistic {

    public String channelId;
    public String ext;
    public String newsId;
    public String pType;
    public String ref;
    public String tag;

    /**
     * Reads each builder field once through the static accessors. A field that was never set stays
     * null here until sendStatistic fills it with "".
     */
    public PageStatistic(Builder builder) {
        this.pType = Builder.getPType(builder);
        this.newsId = Builder.getNewsId(builder);
        this.ref = Builder.getRef(builder);
        this.channelId = Builder.getChannelId(builder);
        this.tag = Builder.getTag(builder);
        this.ext = Builder.getExt(builder);
    }

    @Override
    public synchronized void sendStatistic() {
        // The superclass step runs before this method writes its own keys. The empty-string
        // defaults below overwrite this object's own fields, so after a send none of them is null.
        super.sendStatistic();
        if (TextUtils.isEmpty(pType)) {
            pType = "";
        }
        if (TextUtils.isEmpty(newsId)) {
            newsId = "";
        }
        if (TextUtils.isEmpty(ref)) {
            ref = "";
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = "";
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        if (TextUtils.isEmpty(ext)) {
            ext = "";
        }
        // type is always "page" here, and it replaces any type value already in the shared map.
        sCommonParams.put("type", "page");
        sCommonParams.put("pType", pType);
        sCommonParams.put("newsId", newsId);
        sCommonParams.put("ref", ref);
        sCommonParams.put("channelId", channelId);
        sCommonParams.put("tag", tag);
        sCommonParams.put("ext", ext);
        send(sCommonParams);
    }

    /**
     * Setters return the builder so calls chain, e.g. new
     * Builder().setPType(a).setNewsId(b).build(). The static getters let the outer constructor
     * read the fields.
     */
    public static class Builder {
        public String channelId;
        public String ext;
        public String newsId;
        public String pType;
        public String ref;
        public String tag;

        public static String getPType(Builder builder) {
            return builder.pType;
        }

        public static String getNewsId(Builder builder) {
            return builder.newsId;
        }

        public static String getChannelId(Builder builder) {
            return builder.channelId;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getExt(Builder builder) {
            return builder.ext;
        }

        public static String getRef(Builder builder) {
            return builder.ref;
        }

        public Builder setPType(String ptype) {
            this.pType = ptype;
            return this;
        }

        public Builder setNewsId(String newsId) {
            this.newsId = newsId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder setRef(String ref) {
            this.ref = ref;
            return this;
        }

        public PageStatistic build() {
            return new PageStatistic(this);
        }
    }

}

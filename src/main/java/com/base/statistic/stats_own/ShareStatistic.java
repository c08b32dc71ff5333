/*
 * Builds a share-event report. The Builder takes a type in its constructor and offers setters for
 * the other fields, and build copies nine values into a ShareStatistic. sendStatistic replaces
 * null or empty fields with "", writes them into the inherited sCommonParams map and calls the
 * inherited send. Any non-empty type is reported as "share" whatever its text, so the type only
 * decides whether the type key is written. The SHARE_* and SHARE_TYPE_* constants are plain string
 * values offered to callers.
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

public class ShareStatistic extends AbstractStatistic {

    public static final String SHARE_SIGN_IN = "signin";
    public static final String SHARE_SHAKE_TO_SHAKE = "shaketoshake";
    public static final String SHARE_BBS_LINK = "bbslink";
    public static final String SHARE_BBS_AUDIO = "bbsaudio";
    public static final String SHARE_BBS_GIF = "bbsgif";
    public static final String SHARE_BBS_TEXT_IMG = "bbstextimg";
    public static final String SHARE_NEWS = "news";
    public static final String SHARE_BBS_VIDEO = "bbsvideo";
    public static final String SHARE_VIDEO = "video";
    public static final String SHARE_H5 = "h5";
    public static final String SHARE_SHORT_VIDEO = "shortvideo";

    public static final String SHARE_TYPE_QQ = "qq";
    public static final String SHARE_TYPE_WECHAT = "wx";
    public static final String SHARE_TYPE_WECHAT_MOMENT = "wxfc";
    public static final String SHARE_TYPE_COPY_LINK = "copy_link";
    public static final String SHARE_TYPE_WECHAT_MINI = "wxmini";
    public static final String SHARE_TYPE_WECHAT_MOMENT_MINI = "wxmini_moment";
    public static final String SHARE_TYPE_OTHER = "other";

    public String dest;
    public String ext;
    public String h5Type;
    public String miniId;
    public String miniPath;
    public String newsId;
    public String shareType;
    public String tag;
    public String type;

    /**
     * Takes the field values from the builder once, so later changes to the builder do not affect
     * this object.
     */
    public ShareStatistic(Builder builder) {
        this.type = Builder.getType(builder);
        this.newsId = Builder.getNewsId(builder);
        this.dest = Builder.getDest(builder);
        this.shareType = Builder.getShareType(builder);
        this.h5Type = Builder.getH5Type(builder);
        this.tag = Builder.getTag(builder);
        this.miniId = Builder.getMiniId(builder);
        this.miniPath = Builder.getMiniPath(builder);
        this.ext = Builder.getExt(builder);
    }

    @Override
    public void sendStatistic() {
        // The superclass step runs before the share keys are added. Every optional field below is
        // then rewritten in place to "" when it is null or empty.
        super.sendStatistic();
        if(TextUtils.isEmpty(newsId))
        {
            newsId = "";
        }
        if(TextUtils.isEmpty(dest))
        {
            dest = "";
        }
        if(TextUtils.isEmpty(shareType))
        {
            shareType = "";
        }
        if(TextUtils.isEmpty(h5Type))
        {
            h5Type = "";
        }
        if(TextUtils.isEmpty(tag))
        {
            tag = "";
        }
        if(TextUtils.isEmpty(miniId))
        {
            miniId = "";
        }
        if(TextUtils.isEmpty(miniPath))
        {
            miniPath = "";
        }
        if(TextUtils.isEmpty(ext))
        {
            ext = "";
        }
        // For example, type "news" and type "share" both produce type=share. A null or empty type
        // skips this put and leaves any existing type entry in the map.
        if(!TextUtils.isEmpty(type))
        {
            sCommonParams.put("type", "share");
        }
        sCommonParams.put("newsId", newsId);
        sCommonParams.put("dest", dest);
        sCommonParams.put("shareType", shareType);
        // The key written is "h5type" with a lowercase t, although the field is named h5Type.
        sCommonParams.put("h5type", h5Type);
        sCommonParams.put("tag", tag);
        sCommonParams.put("miniId", miniId);
        sCommonParams.put("miniPath", miniPath);
        sCommonParams.put("ext", ext);
        send(sCommonParams);
    }

    public static class Builder {

        public String dest;
        public String ext;
        public String h5Type;
        public String miniId;
        public String miniPath;
        public String newsId;
        public String shareType;
        public String tag;
        public String type;

        /**
         * type can only be supplied through this constructor, because the builder has no setter
         * for it.
         */
        public Builder(String type)
        {
            this.type = type;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public static String getNewsId(Builder builder) {
            return builder.newsId;
        }

        public static String getDest(Builder builder) {
            return builder.dest;
        }

        public static String getShareType(Builder builder) {
            return builder.shareType;
        }

        public static String getH5Type(Builder builder) {
            return builder.h5Type;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getMiniId(Builder builder) {
            return builder.miniId;
        }

        public static String getMiniPath(Builder builder) {
            return builder.miniPath;
        }

        public static String getExt(Builder builder) {
            return builder.ext;
        }

        public Builder setNewsId(String newsId) {
            this.newsId = newsId;
            return this;
        }

        public Builder setDest(String dest) {
            this.dest = dest;
            return this;
        }

        public Builder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setH5Type(String h5Type) {
            this.h5Type = h5Type;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMiniId(String miniId) {
            this.miniId = miniId;
            return this;
        }

        public Builder setMiniPath(String miniPath) {
            this.miniPath = miniPath;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        /**
         * Builds from the builder's current values, so the builder can be reused or changed
         * afterwards without affecting the returned report.
         */
        public ShareStatistic build(){
            return new ShareStatistic(this);
        }
    }

}

package com.base.statistic.stats_own;

import android.text.TextUtils;

/**
 * Reports how long a page or an ad was in view.
 */
public class DurationStatistic extends AbstractStatistic {

    public String type;
    public String pageType;
    public long duration;
    public String tag;
    public String channelId;
    public String newsId;
    public String ref;

    public DurationStatistic(Builder builder) {
        type = builder.type;
        pageType = builder.pageType;
        duration = builder.duration;
        tag = builder.tag;
        channelId = builder.channelId;
        newsId = builder.newsId;
        ref = builder.ref;
    }

    @Override
    public synchronized void sendStatistic() {
        super.sendStatistic();
        sCommonParams.put("type", TextUtils.isEmpty(type) ? "duration" : type);
        sCommonParams.put("pageType", TextUtils.isEmpty(pageType) ? "" : pageType);
        sCommonParams.put("duration", duration);
        sCommonParams.put("tag", TextUtils.isEmpty(tag) ? "" : tag);
        sCommonParams.put("channelId", TextUtils.isEmpty(channelId) ? "" : channelId);
        sCommonParams.put("newsId", TextUtils.isEmpty(newsId) ? "" : newsId);
        sCommonParams.put("ref", TextUtils.isEmpty(ref) ? "" : ref);
        send(sCommonParams);
    }

    public static class Builder {
        public String type;
        public String pageType;
        public long duration;
        public String tag;
        public String channelId;
        public String newsId;
        public String ref;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setNewsId(String newsId) {
            this.newsId = newsId;
            return this;
        }

        public Builder setRef(String ref) {
            this.ref = ref;
            return this;
        }

        public DurationStatistic build() {
            return new DurationStatistic(this);
        }
    }
}

/*
 * Builds and sends an app event such as a launch or page record. The record carries a
 * caller-chosen type, a pull type, a source, a page guid, a page type and a title. The Builder
 * collects the values, and build() copies them into an AppStatistic. sendStatistic() runs the
 * parent's step, replaces null fields with "" (all except type) and writes six keys into the
 * inherited params map before calling send().
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

public class AppStatistic extends AbstractStatistic {

    public String type; // 类型
    public String pullType; // 拉起类型
    public String from; // 启动来源
    public String sourceGuid; // 当前页面的guid
    public String pageType; // 页面类型
    public String pageTitle; // 页面title

    /**
     * A ready-made value for pullType, given through setPullType.
     */
    public static final String PULL_TYPE_NORMAL = "normal"; // 正常

    public AppStatistic(Builder builder) {
        type = Builder.getType(builder);
        pullType = Builder.getPullType(builder);
        from = Builder.getFrom(builder);
        sourceGuid = Builder.getSourceGuid(builder);
        pageType = Builder.getPageType(builder);
        pageTitle = Builder.getPageTitle(builder);
    }

    @Override
    public void sendStatistic() {
        super.sendStatistic();

        // type is left out of this null-to-empty step. A null type is put into the map as null,
        // while the other five keys get "".
        if (TextUtils.isEmpty(pullType)) {
            pullType = "";
        }

        if (TextUtils.isEmpty(from)) {
            from = "";
        }

        if (TextUtils.isEmpty(sourceGuid)) {
            sourceGuid = "";
        }

        if (TextUtils.isEmpty(pageType)) {
            pageType = "";
        }

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        // The type is sent as given, with no check against a fixed list, unlike AdStatistic's
        // accepted types.
        sCommonParams.put("type", type);
        sCommonParams.put("pullType", pullType);
        sCommonParams.put("from", from);
        sCommonParams.put("sourceGuid", sourceGuid);
        sCommonParams.put("pageType", pageType);
        sCommonParams.put("pageTitle", pageTitle);

        send(sCommonParams);
    }

    public static class Builder {
        public String type;
        public String pullType;
        public String from;
        public String sourceGuid;
        public String pageType;
        public String pageTitle;

        /**
         * The type can come from this constructor or from setType. The last value set before
         * build() wins.
         */
        public Builder(String type) {
            this.type = type;
        }

        public AppStatistic build() {
            return new AppStatistic(this);
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        public Builder setPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setPullType(String pullType) {
            this.pullType = pullType;
            return this;
        }

        public Builder setSourceGuid(String sourceGuid) {
            this.sourceGuid = sourceGuid;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public static String getPullType(Builder builder) {
            return builder.pullType;
        }

        public static String getFrom(Builder builder) {
            return builder.from;
        }

        public static String getSourceGuid(Builder builder) {
            return builder.sourceGuid;
        }

        public static String getPageType(Builder builder) {
            return builder.pageType;
        }

        public static String getPageTitle(Builder builder) {
            return builder.pageTitle;
        }

    }
}

/*
 * Builds and sends a click record. It carries source and destination channel data, the news item,
 * page, position and free-form extras. The Builder collects up to twenty string values, and
 * build() copies them into a ClickStatistic. sendStatistic() holds this instance's lock while it
 * runs the parent's step, turns every null field except type into "" and writes a fixed "click"
 * type plus nineteen keys into the inherited params map. It then calls send() with that map.
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

public class ClickStatistic extends AbstractStatistic {

    public String type; // 类型 click:点击

    public String destId; // 目的地渠道id
    public String pageId; // 页面id
    public String newsId; // 新闻id
    public String newsType; // 新闻类型
    public String ldp;
    public String tag;
    public String num; // 行号
    public String content; // 内容
    public String ref;

    public String destLoc; // 目的地渠道位置
    public String fromId; // 当前渠道id
    public String fromLoc; // 当前渠道位置
    public String cType; // 渠道类型
    public String op; // 操作
    public String step;
    public String source;
    public String state;

    public String channelList;
    public String ext;
    public static final String CLICK_LONG_PUSH_SYSTEM_TOOLS = "long_push_system_tools";
    public static final String CLICK_LAUNCHER_ICON = "launcher_icon";

    /**
     * Copies all twenty builder values, type included, through the static getters. A null builder
     * throws NullPointerException here.
     */
    public ClickStatistic(Builder builder) {
        type = Builder.getType(builder);
        destId = Builder.getDestId(builder);
        destLoc = Builder.getDestLoc(builder);
        fromId = Builder.getFromId(builder);
        fromLoc = Builder.getFromLoc(builder);
        cType = Builder.getCType(builder);
        op = Builder.getOp(builder);
        step = Builder.getStep(builder);
        source = Builder.getSource(builder);
        state = Builder.getState(builder);
        pageId = Builder.getPageId(builder);
        channelList = Builder.getChannelList(builder);
        newsId = Builder.getNewsId(builder);
        newsType = Builder.getNewsType(builder);
        ldp = Builder.getLdp(builder);
        tag = Builder.getTag(builder);
        num = Builder.getNum(builder);
        content = Builder.getContent(builder);
        ext = Builder.getExt(builder);
        ref = Builder.getRef(builder);
    }

    @Override
    public synchronized void sendStatistic() {
        super.sendStatistic();

        // TextUtils.isEmpty covers null and "", so these blocks only turn nulls into "". They
        // overwrite the instance fields, so a repeated call finds nothing left to change.
        if (TextUtils.isEmpty(destId)) {
            destId = "";
        }

        if (TextUtils.isEmpty(destLoc)) {
            destLoc = "";
        }

        if (TextUtils.isEmpty(fromId)) {
            fromId = "";
        }

        if (TextUtils.isEmpty(fromLoc)) {
            fromLoc = "";
        }

        if (TextUtils.isEmpty(cType)) {
            cType = "";
        }

        if (TextUtils.isEmpty(op)) {
            op = "";
        }

        if (TextUtils.isEmpty(step)) {
            step = "";
        }
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        if (TextUtils.isEmpty(state)) {
            state = "";
        }

        if (TextUtils.isEmpty(pageId)) {
            pageId = "";
        }

        if (TextUtils.isEmpty(channelList)) {
            channelList = "";
        }

        if (TextUtils.isEmpty(newsId)) {
            newsId = "";
        }

        if (TextUtils.isEmpty(newsType)) {
            newsType = "";
        }

        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }

        if (TextUtils.isEmpty(ldp)) {
            ldp = "";
        }

        if (TextUtils.isEmpty(num)) {
            num = "";
        }

        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        if (TextUtils.isEmpty(ext)) {
            ext = "";
        }

        if (TextUtils.isEmpty(ref)) {
            ref = "";
        }

        // Always "click", whatever type the builder held. For example, new Builder("other") still
        // sends "click", because the copied type field is not read here.
        sCommonParams.put("type", "click");

        // Every one of these nineteen keys is put on each call. Unset values go out as "", so the
        // map always carries the same twenty keys counting type.
        sCommonParams.put("destId", destId);
        sCommonParams.put("destLoc", destLoc);
        sCommonParams.put("fromId", fromId);
        sCommonParams.put("fromLoc", fromLoc);
        sCommonParams.put("cType", cType);
        sCommonParams.put("op", op);
        sCommonParams.put("step", step);
        sCommonParams.put("source", source);
        sCommonParams.put("state", state);
        sCommonParams.put("pageId", pageId);
        sCommonParams.put("channelList", channelList);
        sCommonParams.put("newsId", newsId);
        sCommonParams.put("newsType", newsType);
        sCommonParams.put("ldp", ldp);
        sCommonParams.put("num", num);
        sCommonParams.put("content", content);
        sCommonParams.put("tag", tag);
        sCommonParams.put("ext", ext);
        sCommonParams.put("ref", ref);

        // send() is called last, with the same map that was just filled.
        send(sCommonParams);
    }

    /**
     * Every setter returns this builder so calls chain. type has no setter and can only be given
     * through a constructor.
     */
    public static class Builder {
        public String type;
        public String destId;
        public String destLoc;
        public String fromId;
        public String fromLoc;
        public String cType;
        public String op;
        public String step;
        public String source;
        public String state;

        public String pageId;
        public String channelList;

        public String newsId;
        public String newsType;
        public String ldp;
        public String tag;
        public String num; // 行号
        public String content;
        public String ext;
        public String ref;

        public Builder(String type) {
            this.type = type;
        }

        /**
         * The no-arg constructor delegates to Builder("click"). This matches the fixed type that
         * sendStatistic() writes.
         */
        public Builder() {
            this("click");
        }

        /**
         * Each call creates a new ClickStatistic from the builder's current values.
         */
        public ClickStatistic build() {
            return new ClickStatistic(this);
        }

        public Builder setCType(String cType) {
            this.cType = cType;
            return this;
        }

        public Builder setChannelList(String channelList) {
            this.channelList = channelList;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDestId(String destId) {
            this.destId = destId;
            return this;
        }

        public Builder setDestLoc(String destLoc) {
            this.destLoc = destLoc;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder setFromId(String fromId) {
            this.fromId = fromId;
            return this;
        }

        public Builder setFromLoc(String fromLoc) {
            this.fromLoc = fromLoc;
            return this;
        }

        public Builder setLdp(String ldp) {
            this.ldp = ldp;
            return this;
        }

        public Builder setNewsId(String newsId) {
            this.newsId = newsId;
            return this;
        }

        public Builder setNewsType(String newsType) {
            this.newsType = newsType;
            return this;
        }

        public Builder setNum(String num) {
            this.num = num;
            return this;
        }

        public Builder setOp(String op) {
            this.op = op;
            return this;
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder setRef(String ref) {
            this.ref = ref;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setStep(String step) {
            this.step = step;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * These static getters read the builder fields directly. The ClickStatistic constructor
         * uses them to copy values.
         */
        public static String getType(Builder builder) {
            return builder.type;
        }

        public static String getDestId(Builder builder) {
            return builder.destId;
        }

        public static String getPageId(Builder builder) {
            return builder.pageId;
        }

        public static String getChannelList(Builder builder) {
            return builder.channelList;
        }

        public static String getNewsId(Builder builder) {
            return builder.newsId;
        }

        public static String getNewsType(Builder builder) {
            return builder.newsType;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getLdp(Builder builder) {
            return builder.ldp;
        }

        public static String getNum(Builder builder) {
            return builder.num;
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static String getExt(Builder builder) {
            return builder.ext;
        }

        public static String getRef(Builder builder) {
            return builder.ref;
        }

        public static String getDestLoc(Builder builder) {
            return builder.destLoc;
        }

        public static String getFromId(Builder builder) {
            return builder.fromId;
        }

        public static String getFromLoc(Builder builder) {
            return builder.fromLoc;
        }

        public static String getCType(Builder builder) {
            return builder.cType;
        }

        public static String getOp(Builder builder) {
            return builder.op;
        }

        public static String getStep(Builder builder) {
            return builder.step;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }

        public static String getState(Builder builder) {
            return builder.state;
        }
    }
}

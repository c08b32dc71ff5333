/*
 * Builds and sends an exposure (in-view) record for a news item, with its page, position, source,
 * content and extras. A Builder collects the values, and build() copies them into an
 * ExposureStatistic. sendStatistic() holds this instance's lock and runs the parent's step. It
 * then turns null fields except type into "", writes the type only when it is exactly "inview",
 * writes eleven more keys into the inherited params map and calls send().
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

public class ExposureStatistic extends AbstractStatistic {

	public String type; // 类型 inview: 展示
	public String newsId; // 新闻id
	public String eType;
	public String newsType; // 新闻类型
	public String fromLoc; // 当前渠道位置
	public String ldp;
	public String tag;
	public String source;
	public String content;
	public String pageId;
	public String num; // 行号
	public String ext;

	/**
	 * Copies all twelve builder values through the static getters. Later builder changes do not
	 * reach this object.
	 */
	public ExposureStatistic(Builder builder) {
		newsId = Builder.getNewsId(builder);
		eType = Builder.getEType(builder);
		newsType = Builder.getNewsType(builder);
		type = Builder.getType(builder);
		source = Builder.getSource(builder);
		content = Builder.getContent(builder);
		fromLoc = Builder.getFromLoc(builder);
		ldp = Builder.getLdp(builder);
		num = Builder.getNum(builder);
		pageId = Builder.getPageId(builder);
		tag = Builder.getTag(builder);
		ext = Builder.getExt(builder);
	}

	/**
	 * Synchronized on this instance, so concurrent calls on one object run one at a time.
	 */
	@Override
	public synchronized void sendStatistic() {
		super.sendStatistic();

		// Only nulls are really changed here, since TextUtils.isEmpty also matches "" and "" is
		// written back.
		if (TextUtils.isEmpty(newsId)) {
			newsId = "";
		}

		if (TextUtils.isEmpty(eType)) {
			eType = "";
		}

		if (TextUtils.isEmpty(newsType)) {
			newsType = "";
		}

		if (TextUtils.isEmpty(source)) {
			source = "";
		}

		if (TextUtils.isEmpty(content)) {
			content = "";
		}

		if (TextUtils.isEmpty(fromLoc)) {
			fromLoc = "";
		}

		if (TextUtils.isEmpty(ldp)) {
			ldp = "";
		}

		if (TextUtils.isEmpty(num)) {
			num = "";
		}

		if (TextUtils.isEmpty(pageId)) {
			pageId = "";
		}

		if (TextUtils.isEmpty(tag)) {
			tag = "";
		}

		if (TextUtils.isEmpty(ext)) {
			ext = "";
		}

		// The match is exact and case-sensitive. "inview" is put, while "InView" or any other
		// value puts no type key here. AdStatistic, by contrast, ignores case.
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("inview")) {
				sCommonParams.put("type", type);
			}
		}
		// These eleven keys are put on every call, with "" when unset.
		sCommonParams.put("newsId", newsId);
		sCommonParams.put("newsType", newsType);
		// eType is sent under the key "iType", not "eType".
		sCommonParams.put("iType", eType);
		sCommonParams.put("content", content);
		sCommonParams.put("fromLoc", fromLoc);
		sCommonParams.put("ldp", ldp);
		sCommonParams.put("num", num);
		sCommonParams.put("pageId", pageId);
		sCommonParams.put("tag", tag);
		sCommonParams.put("source", source);
		sCommonParams.put("ext", ext);

		send(sCommonParams);
	}

	public static class Builder {
		public String type;
		public String newsId;
		public String eType;
		public String ldp;
		public String tag;
		public String newsType;
		public String content;
		public String ext;
		public String fromLoc;
		public String num;
		public String pageId;
		public String source;

		public Builder(String type) {
			this.type = type;
		}

		/**
		 * The default type "inview" is the one value that passes the check in sendStatistic().
		 */
		public Builder() {
			this("inview");
		}

		public ExposureStatistic build() {
			return new ExposureStatistic(this);
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setEType(String eType) {
			this.eType = eType;
			return this;
		}

		public Builder setExt(String ext) {
			this.ext = ext;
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

		public Builder setPageId(String pageId) {
			this.pageId = pageId;
			return this;
		}

		public Builder setSource(String source) {
			this.source = source;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public static String getNewsId(Builder builder) {
			return builder.newsId;
		}

		public static String getEType(Builder builder) {
			return builder.eType;
		}

		public static String getTag(Builder builder) {
			return builder.tag;
		}

		public static String getExt(Builder builder) {
			return builder.ext;
		}

		public static String getNewsType(Builder builder) {
			return builder.newsType;
		}

		public static String getType(Builder builder) {
			return builder.type;
		}

		public static String getSource(Builder builder) {
			return builder.source;
		}

		public static String getContent(Builder builder) {
			return builder.content;
		}

		public static String getFromLoc(Builder builder) {
			return builder.fromLoc;
		}

		public static String getLdp(Builder builder) {
			return builder.ldp;
		}

		public static String getNum(Builder builder) {
			return builder.num;
		}

		public static String getPageId(Builder builder) {
			return builder.pageId;
		}
	}
}

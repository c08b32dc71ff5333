/*
 * Builds one ad-event record and sends it as key/value pairs. A caller creates an
 * AdStatistic.Builder with a type, chains setters, then calls build(), which copies every builder
 * value into the new object. sendStatistic() runs the parent's step, turns each null field except
 * type into an empty string, and writes the fields into the inherited sCommonParams map. It then
 * passes that map to send().
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

/**
 * Fields stay exactly as the builder held them, nulls included, until sendStatistic() replaces
 * nulls with empty strings.
 */
public class AdStatistic extends AbstractStatistic {

	public String type; // 类型 adclick: 广告点击 adinview: 广告可见 addownload:下载广告 adstate: 广告状态
	public String adPosId; // 广告位id
	public String adPosType; // 广告位类型
	public String adId; // 广告id
	public String from;
	public String channel;
	public String adStyle; // 广告样式ID

	public String emptyExp; // 是否统计广告空样式 0:不统计 1:统计
	public String expUrl; // 需要统计的空展样式URL
	public String clickUrl; // 广告点击转化统计
	public String adDisplayType; // 广告样式

	public String downloadEvent; // 下载事件 start finish install launch
	public String downloadEventUrl; // 需要统计此广告的下载事件URL

	public String title;
	public String isDownload; // 是否是下载类广告

	public String pkg; // 应用包名

	public static final String AD_EXP_EMPTY = "1"; // 是否统计空展广告
	public static final String AD_EXP_EMPTY_NORMAL = "0";
	public static final String DOWNLOAD_EVENT_FINISH = "finish";
	public static final String DOWNLOAD_EVENT_INSTALLED = "install";
	public static final String DOWNLOAD_EVENT_LAUNCHED = "launch";
	public static final String DOWNLOAD_EVENT_START = "start";

	/**
	 * Copies each builder value once through the static getters. Setters called on the builder
	 * afterwards change only the builder, not this object. A null builder throws
	 * NullPointerException on the first getter.
	 */
	public AdStatistic(Builder builder) {
		adPosId = Builder.getAdPosId(builder);
		adPosType = Builder.getAdPosType(builder);
		from = Builder.getFrom(builder);
		channel = Builder.getChannel(builder);
		type = Builder.getType(builder);
		adStyle = Builder.getAdStyle(builder);

		emptyExp = Builder.getEmptyExp(builder);
		expUrl = Builder.getExpUrl(builder);
		clickUrl = Builder.getClickUrl(builder);
		adDisplayType = Builder.getAdDisplayType(builder);

		downloadEvent = Builder.getDownloadEvent(builder);
		downloadEventUrl = Builder.getDownloadEventUrl(builder);

		title = Builder.getTitle(builder);
		adId = Builder.getAdId(builder);
		isDownload = Builder.getIsDownload(builder);
		pkg = Builder.getPkg(builder);
	}

	@Override
	public void sendStatistic() {
		// The parent's sendStatistic() runs before any ad key is written. The keys below are
		// therefore put after whatever it does, and send() comes last.
		super.sendStatistic();

		// TextUtils.isEmpty is true for null and for "", so in effect these blocks only change
		// nulls. A null adPosId becomes "" and is sent as an empty value. The instance fields
		// themselves are overwritten, so a second call finds no nulls left.
		if (TextUtils.isEmpty(adPosId)) {
			adPosId = "";
		}

		if (TextUtils.isEmpty(from)) {
			from = "";
		}

		if (TextUtils.isEmpty(channel)) {
			channel = "";
		}

		if (TextUtils.isEmpty(adPosType)) {
			adPosType = "";
		}

		if (TextUtils.isEmpty(adStyle)) {
			adStyle = "";
		}

		if (TextUtils.isEmpty(emptyExp)) {
			emptyExp = "";
		}

		if (TextUtils.isEmpty(expUrl)) {
			expUrl = "";
		}

		if (TextUtils.isEmpty(clickUrl)) {
			clickUrl = "";
		}

		if (TextUtils.isEmpty(adDisplayType)) {
			adDisplayType = "";
		}

		if (TextUtils.isEmpty(downloadEvent)) {
			downloadEvent = "";
		}

		if (TextUtils.isEmpty(downloadEventUrl)) {
			downloadEventUrl = "";
		}

		if (TextUtils.isEmpty(title)) {
			title = "";
		}

		if (TextUtils.isEmpty(adId)) {
			adId = "";
		}

		if (TextUtils.isEmpty(isDownload)) {
			isDownload = "";
		}

		if (TextUtils.isEmpty(pkg)) {
			pkg = "";
		}

		// Only six types are accepted. They are matched ignoring case but put in lower case, e.g.
		// "AdClick" is sent as "adclick". A null, empty or other type puts no type key here.
		if (!TextUtils.isEmpty(type)) {
			if (type.equalsIgnoreCase("adclick")) {
				sCommonParams.put("type", "adclick");
			} else if (type.equalsIgnoreCase("adinview")) {
				sCommonParams.put("type", "adinview");
			} else if (type.equalsIgnoreCase("addownload")) {
				sCommonParams.put("type", "addownload");
			} else if (type.equalsIgnoreCase("gameclick")) {
				sCommonParams.put("type", "gameclick");
			} else if (type.equalsIgnoreCase("gameinview")) {
				sCommonParams.put("type", "gameinview");
			} else if (type.equalsIgnoreCase("adstate")) {
				sCommonParams.put("type", "adstate");
			}
		}

		// These fifteen keys are put on every call, with "" when unset. After this point the map
		// always holds them, whatever the type.
		sCommonParams.put("adPosId", adPosId);
		sCommonParams.put("adPosType", adPosType);
		sCommonParams.put("from", from);
		sCommonParams.put("channel", channel);
		sCommonParams.put("adStyle", adStyle);

		sCommonParams.put("emptyExp", emptyExp);
		sCommonParams.put("expUrl", expUrl);
		sCommonParams.put("clickUrl", clickUrl);
		sCommonParams.put("adDisplayType", adDisplayType);

		sCommonParams.put("downloadEvent", downloadEvent);
		sCommonParams.put("downloadEventUrl", downloadEventUrl);

		sCommonParams.put("title", title);
		sCommonParams.put("adId", adId);
		sCommonParams.put("isDownload", isDownload);

		sCommonParams.put("pkg", pkg);

		// send() receives the same map instance that was just filled.
		send(sCommonParams);
	}

	/**
	 * type is the only value given to the constructor, and it has no setter. Every setter returns
	 * this builder, so calls chain, as in new Builder("adclick").setAdPosId(id).build(). Fields
	 * never set stay null until send time.
	 */
	public static class Builder {
		public String type;
		public String adPosId;
		public String adPosType;
		public String adId;
		public String from;
		public String channel;
		public String adStyle;

		public String emptyExp; // 是否统计空展广告
		public String expUrl; // 需要统计的空展样式URL
		public String clickUrl; // 广告点击转化统计
		public String adDisplayType; // 广告样式

		public String downloadEvent; // 下载事件
		public String downloadEventUrl; // 需要统计此广告的下载事件URL

		public String title;
		public String isDownload; // 是否是下载类广告
		public String pkg; // 应用包名

		public Builder(String type) {
			this.type = type;
		}

		/**
		 * Each call makes a new AdStatistic from the builder's current values. One builder can
		 * therefore produce several records.
		 */
		public AdStatistic build() {
			return new AdStatistic(this);
		}

		public Builder setAdDisplayType(String adDisplayType) {
			this.adDisplayType = adDisplayType;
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

		public Builder setAdPosType(String adPosType) {
			this.adPosType = adPosType;
			return this;
		}

		public Builder setAdStyle(String adStyle) {
			this.adStyle = adStyle;
			return this;
		}

		public Builder setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		public Builder setClickUrl(String clickUrl) {
			this.clickUrl = clickUrl;
			return this;
		}

		public Builder setDownloadEvent(String downloadEvent) {
			this.downloadEvent = downloadEvent;
			return this;
		}

		public Builder setDownloadEventUrl(String downloadEventUrl) {
			this.downloadEventUrl = downloadEventUrl;
			return this;
		}

		public Builder setEmptyExp(String emptyExp) {
			this.emptyExp = emptyExp;
			return this;
		}

		public Builder setExpUrl(String expUrl) {
			this.expUrl = expUrl;
			return this;
		}

		public Builder setFrom(String from) {
			this.from = from;
			return this;
		}

		public Builder setIsDownload(String isDownload) {
			this.isDownload = isDownload;
			return this;
		}

		public Builder setPkg(String pkg) {
			this.pkg = pkg;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * These static getters read the builder's fields directly. The AdStatistic constructor
		 * uses them.
		 */
		public static String getAdPosId(Builder builder) {
			return builder.adPosId;
		}

		public static String getAdPosType(Builder builder) {
			return builder.adPosType;
		}

		public static String getDownloadEvent(Builder builder) {
			return builder.downloadEvent;
		}

		public static String getDownloadEventUrl(Builder builder) {
			return builder.downloadEventUrl;
		}

		public static String getTitle(Builder builder) {
			return builder.title;
		}

		public static String getAdId(Builder builder) {
			return builder.adId;
		}

		public static String getIsDownload(Builder builder) {
			return builder.isDownload;
		}

		public static String getPkg(Builder builder) {
			return builder.pkg;
		}

		public static String getFrom(Builder builder) {
			return builder.from;
		}

		public static String getChannel(Builder builder) {
			return builder.channel;
		}

		public static String getType(Builder builder) {
			return builder.type;
		}

		public static String getAdStyle(Builder builder) {
			return builder.adStyle;
		}

		public static String getEmptyExp(Builder builder) {
			return builder.emptyExp;
		}

		public static String getExpUrl(Builder builder) {
			return builder.expUrl;
		}

		public static String getClickUrl(Builder builder) {
			return builder.clickUrl;
		}

		public static String getAdDisplayType(Builder builder) {
			return builder.adDisplayType;
		}
	}
}

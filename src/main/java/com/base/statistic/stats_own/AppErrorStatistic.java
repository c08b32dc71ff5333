/*
 * Builds and sends an application-error record. A Builder takes an errorId plus optional info and
 * three extra strings. build() copies them into an AppErrorStatistic. sendStatistic() runs the
 * parent's step, replaces null fields with "", fixes the type to "apperror" and sends the
 * inherited params map.
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

public class AppErrorStatistic extends AbstractStatistic {

	public String errorId;
	public String info;
	public String extra1;
	public String extra2;
	public String extra3;
	/**
	 * A predefined errorId value that callers can pass to Builder(String).
	 */
	public static final String ERROR_TONGDUN_INIT_NOT_SUCCESS = "TONGDUN_INIT_NOT_SUCCESS";
	public AppErrorStatistic(Builder builder) {
		errorId = Builder.getErrorId(builder);
		info = Builder.getInfo(builder);
		extra1 = Builder.getExtra1(builder);
		extra2 = Builder.getExtra2(builder);
		extra3 = Builder.getExtra3(builder);
	}

	@Override
	public void sendStatistic() {
		super.sendStatistic();

		if (TextUtils.isEmpty(errorId)) {
			errorId = "";
		}

		if (TextUtils.isEmpty(info)) {
			info = "";
		}

		if (TextUtils.isEmpty(extra1)) {
			extra1 = "";
		}

		if (TextUtils.isEmpty(extra2)) {
			extra2 = "";
		}

		if (TextUtils.isEmpty(extra3)) {
			extra3 = "";
		}

		// The type is fixed. No builder value can change it, so every record from this class is
		// sent as "apperror".
		sCommonParams.put("type", "apperror");
		sCommonParams.put("errorId", errorId);
		sCommonParams.put("info", info);
		sCommonParams.put("extra1", extra1);
		sCommonParams.put("extra2", extra2);
		sCommonParams.put("extra3", extra3);

		send(sCommonParams);
	}

	public static class Builder {
		public String errorId;
		public String info;
		public String extra1;
		public String extra2;
		public String extra3;

		/**
		 * errorId is the only constructor argument. setErrorId can replace it before build().
		 */
		public Builder(String errorId) {
			this.errorId = errorId;
		}

		public AppErrorStatistic build() {
			return new AppErrorStatistic(this);
		}

		/**
		 * The instance getters and the static getters below read the same fields. The
		 * AppErrorStatistic constructor uses only the static ones.
		 */
		public String getErrorId() {
			return errorId;
		}

		public String getExtra1() {
			return extra1;
		}

		public String getExtra2() {
			return extra2;
		}

		public String getExtra3() {
			return extra3;
		}

		public String getInfo() {
			return info;
		}

		public Builder setErrorId(String errorId) {
			this.errorId = errorId;
			return this;
		}

		public Builder setExtra1(String extra1) {
			this.extra1 = extra1;
			return this;
		}

		public Builder setExtra2(String extra2) {
			this.extra2 = extra2;
			return this;
		}

		public Builder setExtra3(String extra3) {
			this.extra3 = extra3;
			return this;
		}

		public Builder setInfo(String info) {
			this.info = info;
			return this;
		}

		public static String getErrorId(Builder builder) {
			return builder.errorId;
		}

		public static String getInfo(Builder builder) {
			return builder.info;
		}

		public static String getExtra1(Builder builder) {
			return builder.extra1;
		}

		public static String getExtra2(Builder builder) {
			return builder.extra2;
		}

		public static String getExtra3(Builder builder) {
			return builder.extra3;
		}
	}
}

/*
 * Sends a record of type "in" that carries a duration and a page. The values are copied from a
 * Builder when build() is called.
 */
package com.base.statistic.stats_own;

public class InStatistic extends AbstractStatistic {

	public long duration;
	public String page;

	public InStatistic(Builder builder) {
		duration = Builder.getDuration(builder);
		page = Builder.getPage(builder);
	}

	@Override
	public synchronized void sendStatistic() {
		super.sendStatistic();

		sCommonParams.put("type", "in");
		// The duration is put as a long, 0 when never set. The page is not turned into "" the way
		// other records' fields are.
		sCommonParams.put("duration", duration);
		sCommonParams.put("page", page);

		send(sCommonParams);
	}

	public static class Builder {
		public long duration;
		public String page;

		public InStatistic build() {
			return new InStatistic(this);
		}

		public Builder setDuration(long duration) {
			this.duration = duration;
			return this;
		}

		public Builder setPage(String page) {
			this.page = page;
			return this;
		}

		public static long getDuration(Builder builder) {
			return builder.duration;
		}

		public static String getPage(Builder builder) {
			return builder.page;
		}
	}
}

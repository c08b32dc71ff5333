package com.base.statistic.stats_own;

/**
 * Reports that the app is active.
 */
public class ActiveStatistic extends AbstractStatistic {

    public ActiveStatistic(Builder builder) {
    }

    @Override
    public synchronized void sendStatistic() {
        super.sendStatistic();
        sCommonParams.put("type", "active");
        send(sCommonParams);
    }

    public static class Builder {
        public ActiveStatistic build() {
            return new ActiveStatistic(this);
        }
    }
}

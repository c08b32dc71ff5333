/*
 * A statistic event describing a task-wall action: source URL, target URL, task id and type. The
 * nested Builder takes the type up front, its setters chain, and build() copies the four fields
 * into a new event. sendStatistic calls the parent version first, then turns null or empty fields
 * into "", writes them into the inherited sCommonParams map and calls send.
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

public class TaskwallStatistic extends AbstractStatistic {
    public String fromUrl;
    public String toUrl;
    public String taskId;
    public String type;

    public TaskwallStatistic(Builder builder) {
        super();
        this.fromUrl = Builder.getFromUrl(builder);
        this.toUrl = Builder.getToUrl(builder);
        this.taskId = Builder.getTaskId(builder);
        this.type = Builder.getType(builder);
    }

    /**
     * Intended values for the type given to Builder; neither the constructor nor sendStatistic
     * checks them.
     */
    public final static String TASK_TYPE_AD = "ad";
    public final static String TASK_TYPE_SEARCH = "search";

    @Override
    public synchronized void sendStatistic() {
        super.sendStatistic();
        // Normalises null and empty alike to "", so the map never receives null for these four
        // keys.
        if (TextUtils.isEmpty(fromUrl)) {
            fromUrl = "";
        }

        if (TextUtils.isEmpty(toUrl)) {
            toUrl = "";
        }

        if (TextUtils.isEmpty(taskId)) {
            taskId = "";
        }

        if (TextUtils.isEmpty(type)) {
            type = "";
        }

        sCommonParams.put("fromUrl", fromUrl);
        sCommonParams.put("toUrl", toUrl);
        sCommonParams.put("taskId", taskId);
        sCommonParams.put("type", type);

        send(sCommonParams);
    }

    public static class Builder {
        public String fromUrl;
        public String toUrl;
        public String taskId;
        public String type;

        public Builder(String type) {
            this.type = type;
        }

        /**
         * Static accessors that the TaskwallStatistic constructor uses to read the builder's
         * fields.
         */
        public static String getFromUrl(Builder builder) {
            return builder.fromUrl;
        }

        public static String getToUrl(Builder builder) {
            return builder.toUrl;
        }

        public static String getTaskId(Builder builder) {
            return builder.taskId;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public Builder setFromUrl(String fromUrl) {
            this.fromUrl = fromUrl;
            return this;
        }

        public Builder setToUrl(String toUrl) {
            this.toUrl = toUrl;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        /**
         * Each call creates a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public TaskwallStatistic build() {
            return new TaskwallStatistic(this);
        }
    }
}

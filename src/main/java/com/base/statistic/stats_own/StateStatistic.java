/*
 * Builds a state report. The Builder defaults its type to "state", setters add state, tag, tags,
 * sType and clientId, and build copies them into a StateStatistic. The synchronized sendStatistic
 * replaces null or empty fields with "", writes them into the inherited sCommonParams map and
 * calls the inherited send.
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

public class StateStatistic extends AbstractStatistic {

    public static final String STATE_LAUNCHER_ICON = "launcher_icon";

    public String clientId;
    public String state;
    public String tag;
    public String tags;
    public String sType;
    public String type;

    /**
     * Copies the builder's values once. type is null only if the builder was explicitly given
     * null.
     */
    public StateStatistic(Builder builder) {
        this.type = Builder.getType(builder);
        this.state = Builder.getState(builder);
        this.tag = Builder.getTag(builder);
        this.sType = Builder.getSType(builder);
        this.tags = Builder.getTags(builder);
        this.clientId = Builder.getClientId(builder);
    }

    @Override
    public synchronized void sendStatistic() {
        super.sendStatistic();
        if (TextUtils.isEmpty(state)) {
            state = "";
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        if (TextUtils.isEmpty(sType)) {
            sType = "";
        }
        if (TextUtils.isEmpty(tags)) {
            tags = "";
        }
        if (TextUtils.isEmpty(clientId)) {
            clientId = "";
        }
        // The comparison is exact and case-sensitive, so only a type of exactly "state" writes the
        // key. "State" or any other value leaves the map's type entry untouched.
        if (!TextUtils.isEmpty(type) && type.equals("state")) {
            sCommonParams.put("type", "state");
        }
        sCommonParams.put("tag", tag);
        sCommonParams.put("state", state);
        sCommonParams.put("sType", sType);
        sCommonParams.put("tags", tags);
        sCommonParams.put("clientId", clientId);
        send(sCommonParams);
    }

    public static class Builder{

        public String clientId;
        public String state;
        public String tag;
        public String tags;
        public String sType;
        public String type;

        /**
         * Delegates to the one-argument constructor, so a builder created without arguments passes
         * the type check in sendStatistic.
         */
        public Builder() {
            this("state");
        }

        public Builder(String type){
            this.type = type;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public static String getState(Builder builder) {
            return builder.state;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static String getSType(Builder builder) {
            return builder.sType;
        }

        public static String getTags(Builder builder) {
            return builder.tags;
        }

        public static String getClientId(Builder builder) {
            return builder.clientId;
        }

        public Builder setState(String state){
            this.state = state;
            return this;
        }

        public Builder setTag(String tag){
            this.tag = tag;
            return this;
        }

        public Builder setSType(String sType){
            this.sType = sType;
            return this;
        }

        public Builder setTags(String tags){
            this.tags = tags;
            return this;
        }

        public Builder setClientId(String clientId){
            this.clientId = clientId;
            return this;
        }

        public StateStatistic build(){
            return new StateStatistic(this);
        }

    }

}

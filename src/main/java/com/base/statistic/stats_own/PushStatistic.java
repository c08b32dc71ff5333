/*
 * Builds a push-notification report. The Builder takes the event type and push server in its
 * constructor, optional setters fill the other fields, and build copies all ten values into a
 * PushStatistic. sendStatistic replaces null or empty fields with "", URL-encodes the title,
 * writes the values into the inherited sCommonParams map and passes the map to the inherited send.
 * The type key is written only for the two event names this method recognizes; any other type
 * leaves the map's existing type entry as it is.
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * 推送报表参数实体类
 */
public class PushStatistic extends AbstractStatistic {

    public static final String PUSH_TYPE_WEB = "web";
    public static final String PUSH_TYPE_VIDEO_DETAIL = "videodetail";
    public static final String PUSH_TYPE_DETAIL = "detail";

    public static final String PUSH_SERVER_GETUI = "getui";

    public String clientId;
    public String newsId;
    public String newsType;
    public String pushGroup;
    public String pushServer;
    public String pushType;
    public String taskId;
    public String title;
    public String type;
    public String url;

    /**
     * Copies every builder field through the static accessors. The builder itself is not kept.
     */
    public PushStatistic(Builder builder){
        this.type = Builder.getType(builder);
        this.newsId = Builder.getNewsId(builder);
        this.newsType = Builder.getNewsType(builder);
        this.taskId = Builder.getTaskId(builder);
        this.clientId = Builder.getClientId(builder);
        this.title = Builder.getTitle(builder);
        this.pushServer = Builder.getPushServer(builder);
        this.pushType = Builder.getPushType(builder);
        this.pushGroup = Builder.getPushGroup(builder);
        this.url = Builder.getUrl(builder);
    };

    @Override
    public void sendStatistic() {
        // The superclass step runs first. The defaults below overwrite this object's own fields,
        // so after the first send no field is null.
        super.sendStatistic();
        if(TextUtils.isEmpty(newsId))
        {
            newsId = "";
        }
        if(TextUtils.isEmpty(newsType))
        {
            newsType = "";
        }
        if(TextUtils.isEmpty(taskId))
        {
            taskId = "";
        }
        if(TextUtils.isEmpty(clientId))
        {
            clientId = "";
        }
        if(TextUtils.isEmpty(pushType))
        {
            pushType = "";
        }
        if(TextUtils.isEmpty(pushGroup))
        {
            pushGroup = "";
        }
        if(TextUtils.isEmpty(title))
        {
            title = "";
        }
        if(TextUtils.isEmpty(url))
        {
            url = "";
        }
        // Form-encodes the title and stores the result back in the field, e.g. "a b&c" becomes
        // "a+b%26c". The empty-string default above ensures encode never receives null.
        title = URLEncoder.encode(title);
        if(!TextUtils.isEmpty(type))
        {
            // Matching ignores case, but the value written is the lowercase literal, so "PushArr"
            // is reported as "pusharr". A type that matches neither name, or an empty type, writes
            // no type key.
            if (type.equalsIgnoreCase("pusharr"))
            {
                sCommonParams.put("type", "pusharr");
            }
            else if (type.equalsIgnoreCase("pushclick"))
            {
                sCommonParams.put("type", "pushclick");
            }
        }
        if(TextUtils.isEmpty(pushServer))
        {
            pushServer = "";
        }
        sCommonParams.put("pushServer", pushServer);
        sCommonParams.put("newsId", newsId);
        sCommonParams.put("newsType", newsType);
        sCommonParams.put("taskId", taskId);
        sCommonParams.put("clientId", clientId);
        sCommonParams.put("title", title);
        sCommonParams.put("pushType", pushType);
        sCommonParams.put("pushGroup", pushGroup);
        sCommonParams.put("url", url);
        send(sCommonParams);
    }

    public static class Builder{

        public String clientId;
        public String newsId;
        public String newsType;
        public String pushGroup;
        public String pushServer;
        public String pushType;
        public String taskId;
        public String title;
        public String type;
        public String url;

        /**
         * The builder has no setter for type or pushServer, so they are set here or by assigning
         * the public fields directly, e.g. new Builder("pushclick",
         * PUSH_SERVER_GETUI).setTitle(t).build().
         */
        public Builder(String type,String pushServer)
        {
            this.type = type;
            this.pushServer = pushServer;
        }

        public static String getType(Builder builder) {
            return builder.type;
        }

        public static String getNewsId(Builder builder) {
            return  builder.newsId;
        }

        public static String getTaskId(Builder builder) {
            return builder.taskId;
        }

        public static String getClientId(Builder builder){
            return builder.clientId;
        }

        public static String getPushType(Builder builder){
            return builder.pushType;
        }

        public static String getPushGroup(Builder builder){
            return builder.pushGroup;
        }

        public static String getTitle(Builder builder){
            return builder.title;
        }

        public static String getUrl(Builder builder){
            return builder.url;
        }

        public static String getNewsType(Builder builder){
            return builder.newsType;
        }

        public static String getPushServer(Builder builder) {
            return builder.pushServer;
        }

        public Builder setClientId(String clientId){
            this.clientId = clientId;
            return this;
        }

        public Builder setNewsId(String newsId){
            this.newsId = newsId;
            return this;
        }

        public Builder setNewsType(String newsType){
            this.newsType = newsType;
            return this;
        }

        public Builder setPushGroup(String pushGroup){
            this.pushGroup = pushGroup;
            return this;
        }

        public Builder setPushType(String pushType){
            this.pushType = pushType;
            return this;
        }

        public Builder setTaskId(String taskId){
            this.taskId = taskId;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setUrl(String url){
            this.url = url;
            return this;
        }

        /**
         * Each call creates a new PushStatistic from the builder's current values, so one builder
         * can produce several reports.
         */
        public PushStatistic build(){
            return new PushStatistic(this);
        }
    }
}

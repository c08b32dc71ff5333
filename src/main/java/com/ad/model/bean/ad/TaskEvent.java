/*
 * Plain record of one task event, with the kind in event and the other fields filled according to
 * that kind, as their field comments say. The EVENT_ constants are the strings for event and the
 * NAVIGATE_TYPE_ constants the strings for navigateType. Setters store values without checks, so
 * any string, null included, is accepted, and unset fields stay null.
 */
package com.ad.model.bean.ad;

public class TaskEvent {
    /**
     * These are case-sensitive literal strings; compare them with equals, not ==.
     */
    public static final String EVENT_NAVIGATE = "navigate";    //跳转
    public static final String EVENT_WAITING = "wait";    //停留
    public static final String EVENT_MATCHING_RULE = "matchRule";   //规则匹配
    public static final String EVENT_PAGE_VISIBLE = "pageVisible";   //页面显示

    public static final String NAVIGATE_TYPE_DEEP_LINK = "deepLink";//deeplink调起
    public static final String NAVIGATE_TYPE_DEEP_DOWNLOAD = "downLoad";//下载调起

    /**
     * Stays null until set; nothing in this class ties its value to the value of event.
     */
    public String navigateType;
    public String taskId; //任务id
    public String event;//事件类型
    public String fromUrl;//跳转 fromUrl
    public String toUrl;//跳转 toUrl
    public String reportRuleName;//规则匹配
    public String currentUrl;//页面显示
    public String pageContent;//H5的内容
    public String clipboard;//复制

    public TaskEvent() {
    }

    public String getClipboard() {
        return clipboard;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getEvent() {
        return event;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public String getNavigateType() {
        return navigateType;
    }

    public String getPageContent() {
        return pageContent;
    }

    public String getReportRuleName() {
        return reportRuleName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setClipboard(String clipboard) {
        this.clipboard = clipboard;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public void setNavigateType(String navigateType) {
        this.navigateType = navigateType;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }

    public void setReportRuleName(String reportRuleName) {
        this.reportRuleName = reportRuleName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }
}

/*
 * Gson-mapped step of a task flow in which action names the step's kind, taken from the ACTION_
 * constants. Besides next-task fields shaped like those of TaskStepInfo, it carries an intercept
 * regex with its target URL, a redirect URL, a stay duration and a list of MatchRule report rules.
 * notCompleteHint and the two tracker lists are read under the JSON keys "hint",
 * "nextClickTrackers" and "nextImpressionTrackers". Absent numbers stay 0, and absent strings and
 * lists stay null.
 */
package com.ad.model.bean.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskStepInfoV3 {

    public static final String ACTION_PROMPT = "PROMPT";//文本提示
    public static final String ACTION_REDIRECT = "REDIRECT";//页面跳转
    /**
     * The stored literal is "WARING", so the JSON must carry exactly that string for an equals
     * check against ACTION_WARNING to match.
     */
    public static final String ACTION_WARNING = "WARING";//警告提示
    public static final String ACTION_STAY = "STAY";//停留前台
    public static final String ACTION_REWARD = "REWARD";//任务完成

    public String taskId;//当前任务
    public String nextTaskId;//下一个任务
    public String nextUrl;//下一个任务url
    public String nextTaskName;//下一个任务名称
    public List<String> stepDescList;//当前任务后续步骤描述
    public double coin;//当前任务收益
    public String rewardDesc;//当前收益描述
    @SerializedName(value = "hint")
    public String notCompleteHint;//未完成时提示
    /**
     * Plain String meant to be compared against the ACTION_ constants; a value matching none of
     * them is kept as is.
     */
    public String action;
    /**
     * interceptToUrl and interceptRegex are stored side by side with no check that both are set.
     */
    public String interceptToUrl;//强制重定向url
    public String interceptRegex;//匹配规则
    /**
     * Int with no unit given here; 0 is what a missing JSON value leaves.
     */
    public int duration;//停留时长
    public String redirectUrl;//重定向url
    public String nextTaskType;//下个任务类型
    public int totalTimesNumber;//总次数信息
    public int timesNumber;//当前第几次
    @SerializedName(value = "nextClickTrackers")
    public List<String> nextTaskClickTrackers;
    @SerializedName(value = "nextImpressionTrackers")
    public List<String> nextTaskImpressionTrackers;
    /**
     * Gson builds each MatchRule with its no-arg constructor and fills name and rule from the
     * objects in this JSON array; a missing array leaves the field null.
     */
    public List<MatchRule> reportRules;
    /**
     * Public field without accessors, mapped under "uniqId".
     */
    public String uniqId;

    public String getAction() {
        return action;
    }

    public double getCoin() {
        return coin;
    }

    public int getDuration() {
        return duration;
    }

    public String getInterceptRegex() {
        return interceptRegex;
    }

    public String getInterceptToUrl() {
        return interceptToUrl;
    }

    public List<String> getNextTaskClickTrackers() {
        return nextTaskClickTrackers;
    }

    public String getNextTaskId() {
        return nextTaskId;
    }

    public List<String> getNextTaskImpressionTrackers() {
        return nextTaskImpressionTrackers;
    }

    public String getNextTaskName() {
        return nextTaskName;
    }

    public String getNextTaskType() {
        return nextTaskType;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getNotCompleteHint() {
        return notCompleteHint;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public List<MatchRule> getReportRules() {
        return reportRules;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public List<String> getStepDescList() {
        return stepDescList;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTimesNumber() {
        return timesNumber;
    }

    public int getTotalTimesNumber() {
        return totalTimesNumber;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterceptRegex(String interceptRegex) {
        this.interceptRegex = interceptRegex;
    }

    public void setInterceptToUrl(String interceptToUrl) {
        this.interceptToUrl = interceptToUrl;
    }

    public void setNextTaskClickTrackers(List<String> nextTaskClickTrackers) {
        this.nextTaskClickTrackers = nextTaskClickTrackers;
    }

    public void setNextTaskId(String nextTaskId) {
        this.nextTaskId = nextTaskId;
    }

    public void setNextTaskImpressionTrackers(List<String> nextTaskImpressionTrackers) {
        this.nextTaskImpressionTrackers = nextTaskImpressionTrackers;
    }

    public void setNextTaskName(String nextTaskName) {
        this.nextTaskName = nextTaskName;
    }

    public void setNextTaskType(String nextTaskType) {
        this.nextTaskType = nextTaskType;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setNotCompleteHint(String notCompleteHint) {
        this.notCompleteHint = notCompleteHint;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setReportRules(List<MatchRule> reportRules) {
        this.reportRules = reportRules;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setStepDescList(List<String> stepDescList) {
        this.stepDescList = stepDescList;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTimesNumber(int timesNumber) {
        this.timesNumber = timesNumber;
    }

    public void setTotalTimesNumber(int totalTimesNumber) {
        this.totalTimesNumber = totalTimesNumber;
    }
}

/*
 * Gson-mapped state of one step in a multi-step task. It holds ids and the URL of the current and
 * next task, step number and state, reward, hints, regex rules and tracker URL lists for the next
 * task. Five fields carry @SerializedName, so their JSON keys differ from the field names, and the
 * rest use their field names. Numbers missing from the JSON stay 0, and missing strings and lists
 * stay null, so callers must null-check before use.
 */
package com.ad.model.bean.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskStepInfo {

    /**
     * Kept as a String like nextTaskType, so compare it with equals rather than ==.
     */
    public static final String TASK_TYPE_CONTENT_UNION = "9999";//内容落地页任务type

    public String taskId;//当前任务
    public String nextTaskId;//下一个任务
    public String nextUrl;//下一个任务url
    public String nextTaskName;//下一个任务名称
    public List<String> stepDescList;//当前任务后续步骤描述
    /**
     * state and step are plain ints with no range check; 0 is also what an absent JSON value
     * leaves.
     */
    public int state;//当前状态
    public int step;//当前step
    /**
     * Held as a double, so a fractional reward such as 0.5 survives parsing and needs formatting
     * before display.
     */
    public double coin;//当前任务收益
    public String rewardDesc;//当前收益描述
    /**
     * Gson accepts only "hint" for this field; a JSON key named notCompleteHint is ignored.
     */
    @SerializedName(value = "hint")
    public String notCompleteHint;//未完成时提示
    /**
     * Both regex fields hold raw pattern text and are not compiled here, so an invalid pattern
     * only fails where it is compiled.
     */
    @SerializedName(value = "warningRegex")
    public String warningMatchRule;//警告匹配规则
    @SerializedName(value = "skipRegex")
    public String forceNextMatchRule;//强制切换匹配规则
    public List<String> matchingRule;//匹配规则
    public String nextTaskType;//下个任务类型
    /**
     * timesNumber and totalTimesNumber are independent ints; nothing here keeps timesNumber at or
     * below totalTimesNumber.
     */
    public int totalTimesNumber;//总次数信息
    public int timesNumber;//当前第几次
    /**
     * The tracker lists come from "nextClickTrackers" and "nextImpressionTrackers", and their
     * setters keep the caller's list reference.
     */
    @SerializedName(value = "nextClickTrackers")
    public List<String> nextTaskClickTrackers;
    @SerializedName(value = "nextImpressionTrackers")
    public List<String> nextTaskImpressionTrackers;
    /**
     * Public field with no getter or setter, read and written directly and mapped by Gson under
     * "uniqId".
     */
    public String uniqId;

    public double getCoin() {
        return coin;
    }

    public String getForceNextMatchRule() {
        return forceNextMatchRule;
    }

    public List<String> getMatchingRule() {
        return matchingRule;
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

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getState() {
        return state;
    }

    public int getStep() {
        return step;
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

    public String getWarningMatchRule() {
        return warningMatchRule;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setForceNextMatchRule(String forceNextMatchRule) {
        this.forceNextMatchRule = forceNextMatchRule;
    }

    public void setMatchingRule(List<String> matchingRule) {
        this.matchingRule = matchingRule;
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

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStep(int step) {
        this.step = step;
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

    public void setWarningMatchRule(String warningMatchRule) {
        this.warningMatchRule = warningMatchRule;
    }
}

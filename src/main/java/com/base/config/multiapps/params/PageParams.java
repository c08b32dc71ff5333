/*
 * Carries the options for opening a page as an Android Parcelable. Callers fill the public fields
 * directly or through the getter/setter pairs. writeToParcel flattens them into a Parcel, and
 * CREATOR rebuilds a copy through the Parcel constructor. That constructor and writeToParcel share
 * one fixed field sequence, so the two must always change together. Unset fields keep Java
 * defaults (null, 0, false), except finishAnimType, which starts at ACTIVITY_FINISH_ANIM_DEFAULT.
 */
package com.base.config.multiapps.params;

import android.os.Parcel;
import android.os.Parcelable;

public class PageParams implements Parcelable {

    /**
     * Values meant for statusBarStyle. That field defaults to 0, which equals
     * STATUS_BAR_STYLE_WHITE. setStatusBarStyle stores any int without checking it against these
     * three values.
     */
    public static final int STATUS_BAR_STYLE_WHITE = 0;
    public static final int STATUS_BAR_STYLE_GREEN = 1;
    public static final int STATUS_BAR_STYLE_ORANGE = 2;

    /**
     * Public like every field here, so callers may set it without the accessor. It crosses the
     * parcel as a single 0/1 byte, written after pay.
     */
    public boolean gotoActivityWhenClose = false;

    public String guid;
    public String nickName;
    public String contentId;
    public String id;
    public String url;
    public int coin;
    public int rotateTime;
    public int shareCoin;
    public String channelId;
    public String title;
    public int messageCount;
    public String miniId;
    public String miniPath;
    public String miniPage;
    public String webId;
    /**
     * Refers to a constant declared near the end of the class, which Java allows for static
     * finals. A new instance therefore starts at 0, while a copy rebuilt from a parcel takes the
     * value the sender wrote.
     */
    public int finishAnimType = ACTIVITY_FINISH_ANIM_DEFAULT;
    public String requestId;
    public String requestToken;
    public int taskProductId;
    public int taskType;
    public String desc;
    public String subDesc;
    public String rewardType;
    public String content;

    /**
     * Each boolean below travels through the Parcel as one byte, 1 for true and 0 for false, and
     * is read back as true for any non-zero byte.
     */
    public boolean onceKeyLogin;
    public boolean videoFromList;
    public boolean showCommentDialog;
    public boolean useMini;
    public boolean pay;
    public boolean includeRecent;

    /**
     * Carried as a byte between finishAnimType and includeRecent in the parcel order.
     */
    public boolean keepScreenOn;

    /**
     * Plain int with no range check; see the STATUS_BAR_STYLE constants for the values declared
     * here.
     */
    public int statusBarStyle;

    /**
     * Used when building params by hand; every field keeps its declared or Java default until a
     * setter or direct assignment changes it.
     */
    public PageParams() {
    }

    public boolean isGotoActivityWhenClose() {
        return gotoActivityWhenClose;
    }

    public void setGotoActivityWhenClose(boolean gotoActivityWhenClose) {
        this.gotoActivityWhenClose = gotoActivityWhenClose;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isShowCommentDialog() {
        return showCommentDialog;
    }

    public void setShowCommentDialog(boolean showCommentDialog) {
        this.showCommentDialog = showCommentDialog;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getRotateTime() {
        return rotateTime;
    }

    public void setRotateTime(int rotateTime) {
        this.rotateTime = rotateTime;
    }

    public int getShareCoin() {
        return shareCoin;
    }

    public void setShareCoin(int shareCoin) {
        this.shareCoin = shareCoin;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public boolean isVideoFromList() {
        return videoFromList;
    }

    public void setVideoFromList(boolean videoFromList) {
        this.videoFromList = videoFromList;
    }

    public String getMiniId() {
        return miniId;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public boolean isUseMini() {
        return useMini;
    }

    public void setUseMini(boolean useMini) {
        this.useMini = useMini;
    }

    public String getMiniPage() {
        return miniPage;
    }

    public void setMiniPage(String miniPage) {
        this.miniPage = miniPage;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public int getStatusBarStyle() {
        return statusBarStyle;
    }

    public void setStatusBarStyle(int statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public int getFinishAnimType() {
        return finishAnimType;
    }

    public void setFinishAnimType(int finishAnimType) {
        this.finishAnimType = finishAnimType;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public boolean isIncludeRecent() {
        return includeRecent;
    }

    public void setIncludeRecent(boolean includeRecent) {
        this.includeRecent = includeRecent;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public int getTaskProductId() {
        return taskProductId;
    }

    public void setTaskProductId(int taskProductId) {
        this.taskProductId = taskProductId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getOnceKeyLogin() {
        return onceKeyLogin;
    }

    public void setOnceKeyLogin(boolean onceKeyLogin) {
        this.onceKeyLogin = onceKeyLogin;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content kind these flags
     * describe.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags. The order of writes below is the wire format; the Parcel constructor reads it
     * back one for one. Adding, dropping or moving a write without the matching read shifts every
     * later value, so a String could be read where an int was written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // onceKeyLogin goes first although it is declared later, so the sequence follows neither
        // the field declarations nor the accessors; only the Parcel constructor mirrors it.
        parcel.writeByte((byte)(onceKeyLogin ? 1 : 0));
        // writeString accepts null and readString returns null for it, so unset String fields come
        // back as null rather than empty.
        parcel.writeString(this.guid);
        parcel.writeString(this.nickName);
        parcel.writeString(this.contentId);
        parcel.writeByte((byte)(showCommentDialog ? 1 : 0));
        parcel.writeString(this.id);
        parcel.writeString(this.url);
        parcel.writeInt(this.coin);
        parcel.writeInt(this.rotateTime);
        parcel.writeInt(this.shareCoin);
        parcel.writeString(this.channelId);
        parcel.writeString(this.title);
        parcel.writeByte((byte) (videoFromList ? 1 : 0));
        parcel.writeInt(this.messageCount);
        parcel.writeString(this.miniId);
        parcel.writeString(this.miniPath);
        parcel.writeByte((byte) (useMini ? 1 : 0));
        parcel.writeString(this.miniPage);
        parcel.writeByte((byte) (pay ? 1 : 0));
        // gotoActivityWhenClose follows pay here, and the constructor reads it at the same
        // position.
        parcel.writeByte((byte) (gotoActivityWhenClose ? 1 : 0));
        parcel.writeInt(this.statusBarStyle);
        parcel.writeString(this.webId);
        // Written even when it still holds the default, so a rebuilt copy always carries the
        // sender's value.
        parcel.writeInt(this.finishAnimType);
        parcel.writeByte((byte) (keepScreenOn ? 1 : 0));
        parcel.writeByte((byte) (includeRecent ? 1 : 0));
        // Fields from here to the end were placed after content from earlier writes; new fields
        // should likewise be appended at the end in both methods to keep the two sequences
        // aligned.
        parcel.writeString(requestId);
        parcel.writeString(requestToken);
        parcel.writeInt(taskProductId);
        parcel.writeInt(taskType);
        parcel.writeString(desc);
        parcel.writeString(subDesc);
        parcel.writeString(rewardType);
        parcel.writeString(content);
    }

    /**
     * Must read in exactly the order writeToParcel writes. The field initialisers run first, then
     * every field is overwritten from the parcel.
     */
    public PageParams(Parcel parcel) {
        // A non-zero byte reads as true, matching the 1 written for true.
        onceKeyLogin = parcel.readByte() != 0;
        guid = parcel.readString();
        nickName = parcel.readString();
        contentId = parcel.readString();
        showCommentDialog = parcel.readByte() != 0;
        id = parcel.readString();
        url = parcel.readString();
        coin = parcel.readInt();
        rotateTime = parcel.readInt();
        shareCoin = parcel.readInt();
        channelId = parcel.readString();
        title = parcel.readString();
        videoFromList = parcel.readByte() != 0;
        messageCount = parcel.readInt();
        miniId = parcel.readString();
        miniPath = parcel.readString();
        useMini = parcel.readByte() != 0;
        miniPage = parcel.readString();
        pay = parcel.readByte() != 0;
        gotoActivityWhenClose = parcel.readByte() != 0;
        statusBarStyle = parcel.readInt();
        webId = parcel.readString();
        // Replaces the ACTIVITY_FINISH_ANIM_DEFAULT set by the field initialiser with the
        // parcelled value.
        finishAnimType = parcel.readInt();
        keepScreenOn = parcel.readByte() != 0;
        includeRecent = parcel.readByte() != 0;
        requestId = parcel.readString();
        requestToken = parcel.readString();
        taskProductId = parcel.readInt();
        taskType = parcel.readInt();
        desc = parcel.readString();
        subDesc = parcel.readString();
        rewardType = parcel.readString();
        content = parcel.readString();
    }

    /**
     * Factory required by Parcelable. createFromParcel delegates to the Parcel constructor;
     * newArray only allocates an array of the given size with every slot null.
     */
    public static final Creator<PageParams> CREATOR = new Creator<PageParams>() {
        @Override
        public PageParams createFromParcel(Parcel in) {
            return new PageParams(in);
        }

        @Override
        public PageParams[] newArray(int size) {
            return new PageParams[size];
        }
    };

    /**
     * 默认关闭方式
     */
    public static final int ACTIVITY_FINISH_ANIM_DEFAULT = 0;

    /**
     * 退出动画上下滑动方式
     */
    public static final int ACTIVITY_FINISH_ANIM_DOWN = 1;
}

/*
 * Holds statistics context as a Parcelable: page, source, article, channel, sub-channel, task and
 * request identifiers. Fields are public and are also exposed through plain getter/setter pairs.
 * writeToParcel and the Parcel constructor move all twenty-one fields in one shared order, and
 * CREATOR hooks that constructor into Android's unparcelling.
 */
package com.base.config.multiapps.params;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsParams implements Parcelable {

    //页面id
    public String pageId;
    //来源
    public String source;
    //文章id
    public String newsId;
    //文章页来源
    public String ref;
    //频道id
    public String channelId;
    //频道名称
    public String channelName;
    //子频道id
    public String cateId;
    //子频道名称
    public String cateName;

    //标签
    public String tag;

    //文档类型
    public String docType;

    /**
     * Free-form String carried like the others; nothing here parses or checks it.
     */
    public String ext;

    /**
     * An int, so it is written with writeInt between ext and activityId; 0 until set.
     */
    public int type;

    //活动id
    public String activityId;

    /**
     * A long, written with writeLong and read with readLong. Swapping either for the int variant
     * would misalign every field after it.
     */
    public long id;

    public String requestId;

    public String requestToken;

    public String rewardType;

    /**
     * The only field with a non-null default: a new instance reports "" until set. A parcelled
     * copy holds whatever was written, including null if setTaskId(null) ran first.
     */
    public String taskId = "";

    public String step;

    public String videoType;

    public String sourceRef;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getSourceRef() {
        return sourceRef;
    }

    public void setSourceRef(String sourceRef) {
        this.sourceRef = sourceRef;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags. The write order here is the format the Parcel constructor expects. All
     * twenty-one fields are written, and every String may be null since writeString accepts it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.pageId);
        parcel.writeString(this.source);
        parcel.writeString(this.newsId);
        parcel.writeString(this.ref);
        parcel.writeString(this.channelId);
        parcel.writeString(this.channelName);
        parcel.writeString(this.cateId);
        parcel.writeString(this.cateName);
        parcel.writeString(this.tag);
        parcel.writeString(this.docType);
        parcel.writeString(this.ext);
        // The only int in the sequence, and the id at the next write is the only long; all the
        // rest are Strings.
        parcel.writeInt(this.type);
        parcel.writeString(this.activityId);
        parcel.writeLong(this.id);
        parcel.writeString(this.requestId);
        parcel.writeString(this.requestToken);
        parcel.writeString(this.rewardType);
        parcel.writeString(this.taskId);
        parcel.writeString(this.step);
        parcel.writeString(this.videoType);
        parcel.writeString(this.sourceRef);
    }

    /**
     * Leaves every field null or 0 except taskId, which starts as "".
     */
    public StatsParams() {
    }

    /**
     * Reads in exactly the write order of writeToParcel. A new field has to be added at the same
     * position in both methods.
     */
    public StatsParams(Parcel parcel) {
        this.pageId = parcel.readString();
        this.source = parcel.readString();
        this.newsId = parcel.readString();
        this.ref = parcel.readString();
        this.channelId = parcel.readString();
        this.channelName = parcel.readString();
        this.cateId = parcel.readString();
        this.cateName = parcel.readString();
        this.tag = parcel.readString();
        this.docType = parcel.readString();
        this.ext = parcel.readString();
        this.type = parcel.readInt();
        this.activityId = parcel.readString();
        this.id = parcel.readLong();
        this.requestId = parcel.readString();
        this.requestToken = parcel.readString();
        this.rewardType = parcel.readString();
        // Overwrites the "" from the field initialiser, so a null written by the sender arrives as
        // null.
        this.taskId = parcel.readString();
        this.step = parcel.readString();
        this.videoType = parcel.readString();
        this.sourceRef = parcel.readString();
    }

    /**
     * Factory required by Parcelable: createFromParcel delegates to the Parcel constructor, and
     * newArray allocates an array of nulls.
     */
    public static final Creator<StatsParams> CREATOR = new Creator<StatsParams>() {
        @Override
        public StatsParams createFromParcel(Parcel source) {
            return new StatsParams(source);
        }

        @Override
        public StatsParams[] newArray(int size) {
            return new StatsParams[size];
        }
    };
}

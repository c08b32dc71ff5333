/*
 * Parcelable result of a coin reward event. It carries display text, the coin amount as both int
 * and String, a unit, button labels, ref, icon and an int type drawn from the TYPE_ constants. In
 * a fresh instance the String fields are "" and the ints are 0. writeToParcel and the Parcel
 * constructor must handle the same ten fields in the same order, and CREATOR uses that constructor
 * to rebuild instances from a Parcel.
 */
package com.ad.model.bean.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class CoinResult implements Parcelable {

    /**
     * Required by the Parcelable contract: Android looks it up by this exact name to rebuild a
     * CoinResult from a Parcel and to allocate arrays of it.
     */
    public static final Parcelable.Creator<CoinResult> CREATOR = new Creator<CoinResult>() {

        @Override
        public CoinResult createFromParcel(Parcel source) {
            return new CoinResult(source);
        }

        @Override
        public CoinResult[] newArray(int size) {
            return new CoinResult[size];
        }
    };

    /**
     * 限时红包
     */
    public static final int TYPE_TIME_RED_PACK = 1;

    /**
     * 激励视频
     */
    public static final int TYPE_REWARD_VIDEO = 2;

    /**
     * 签到
     */
    public static final int TYPE_SIGN_IN = 3;

    /**
     * 签到7天
     */
    public static final int TYPE_SIGN_IN_SEVEN = 4;

    /**
     * 金币双倍
     */
    public static final int TYPE_COIN_DOUBLE = 5;

    /**
     * 金币弹框
     */
    public static final int TYPE_COIN_DIALOG = 6;

    /**
     * push弹框
     */
    public static final int TYPE_PUSH = 6;

    /**
     * 新闻详情页完成任务
     */
    public static final int TYPE_NEWS_DETAIL = 7;

    /**
     * 视频详情页完成任务
     */
    public static final int TYPE_VIDEO_DETAIL = 8;

    /**
     * 完成浏览阅读时长任务
     */
    public static final int TYPE_LONG_NEWS = 9;

    /**
     * 完成页面任务
     */
    public static final int TYPE_WEB_H5 = 10;

    /**
     * 点击广告
     */
    public static final int TYPE_ADV = 11;

    /**
     * Feed信息流
     */
    public static final int TYPE_FEED = 12;

    /**
     * H5调用
     */
    public static final int TYPE_H5_INVOKE = 13;

    /**
     * 任务套餐完成任务
     */
    public static final int TYPE_WEB_TASK_COMPLETE = 7;

    /**
     * 任务页背景
     */
    public int topBackground;

    /**
     * 任务页文案
     */
    public String tips = "";

    /**
     * 任务页金币数(int)
     */
    public int coin = 0;

    /**
     * 任务页金币数(String)
     */
    public String coinStr = "";

    /**
     * 任务页金币单位
     */
    public String coinUnit = "";

    /**
     * 任务页确认按钮文案
     */
    public String btnDesc = "";

    /**
     * 任务页取消按钮文案
     */
    public String cancelDesc = "";

    /**
     * 事件来源
     */
    public int type;

    /**
     * ref and icon are plain strings defaulting to ""; they are the last two values parceled,
     * after cancelDesc.
     */
    public String ref = "";
    public String icon = "";

    /**
     * Leaves every field at its declared default, so strings are "" and ints are 0 until set.
     */
    public CoinResult() {
    }

    public String getBtnDesc() {
        return this.btnDesc;
    }

    public String getCancelDesc() {
        return this.cancelDesc;
    }

    public int getCoin() {
        return this.coin;
    }

    public String getCoinStr() {
        return this.coinStr;
    }

    public String getCoinUnit() {
        return this.coinUnit;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getRef() {
        return this.ref;
    }

    public String getTips() {
        return this.tips;
    }

    public int getTopBackground() {
        return this.topBackground;
    }

    public int getType() {
        return this.type;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public void setCancelDesc(String cancelDesc) {
        this.cancelDesc = cancelDesc;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCoinStr(String coinStr) {
        this.coinStr = coinStr;
    }

    public void setCoinUnit(String coinUnit) {
        this.coinUnit = coinUnit;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTopBackground(int topBackground) {
        this.topBackground = topBackground;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints all ten parceled fields for logging; a newly added field must be added here by hand
     * to appear.
     */
    @Override
    public String toString() {
        return "CoinResult{type=" + this.type + ", topBackground=" + this.topBackground + ", tips='" + this.tips
                + '\'' + ", coin=" + this.coin + ", coinStr='" + this.coinStr + '\'' + ", coinUnit='" + this.coinUnit
                + '\'' + ", btnDesc='" + this.btnDesc + '\'' + ", cancelDesc='" + this.cancelDesc + '\'' + ", ref='"
                + this.ref + '\'' + ", icon='" + this.icon + '\'' + '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type first and icon last. A new field has to go in here and in the Parcel constructor
     * at the same position, or every later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.topBackground);
        dest.writeString(this.tips);
        dest.writeInt(this.coin);
        dest.writeString(this.coinStr);
        dest.writeString(this.coinUnit);
        dest.writeString(this.btnDesc);
        dest.writeString(this.cancelDesc);
        dest.writeString(this.ref);
        dest.writeString(this.icon);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. readString returns null for a string written
     * as null, so the "" defaults do not survive a null round trip.
     */
    public CoinResult(Parcel in) {
        this.type = in.readInt();
        this.topBackground = in.readInt();
        this.tips = in.readString();
        this.coin = in.readInt();
        this.coinStr = in.readString();
        this.coinUnit = in.readString();
        this.btnDesc = in.readString();
        this.cancelDesc = in.readString();
        this.ref = in.readString();
        this.icon = in.readString();
    }
}

/*
 * Holds the numeric state of one red-pack entry: order, state, coin, interval, remind time and a
 * single-line flag, plus an itemType for ItemTypeEntity. No logic links the fields; all are public
 * and start at zero or false.
 */
package com.base.config.multiapps.bean.user;

import com.alpha.core.base.ItemTypeEntity;

public class RedPackBean implements ItemTypeEntity {
    public int redPackOrder;
    public int state;
    /**
     * interval and remindTime are long, while the other counters are int.
     */
    public long interval;
    public int coin;
    public boolean singleLine;

    public long remindTime;

    /**
     * Returned and set through the ItemTypeEntity overrides; nothing here derives it from state.
     */
    public int itemType;

    public int getCoin() {
        return coin;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getRedPackOrder() {
        return redPackOrder;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public int getState() {
        return state;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setRedPackOrder(int redPackOrder) {
        this.redPackOrder = redPackOrder;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setState(int state) {
        this.state = state;
    }
}

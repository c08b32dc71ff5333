/*
 * A mutable list entry carrying two text lines, a count string, a set of int fields and two flags,
 * each exposed through a plain getter and setter. It implements ListItemTypeEntity, so
 * BaseRecyclerAdapter reads getItemType to pick this entry's layout and holder. With itemType left
 * at its default of 0, the entry falls on the adapter's empty type and shows the empty row unless
 * type 0 is registered again. num starts as an empty string, so getNum returns "" rather than null
 * until set otherwise. title and subTitle start as null.
 */
package com.ralrobex.cleanmodule.list.entity;

import com.ralrobex.cleanmodule.list.base.entity.ListItemTypeEntity;

public class CleanFunction implements ListItemTypeEntity {
    public String title;
    public String subTitle;
    public String num = "";
    /**
     * Only this field feeds the adapter's view type. The separate type field is not read by the
     * adapter code here.
     */
    public int itemType;
    public int type;
    public int icon;
    public int circleBackground;
    public int titleColor;
    public int background;
    public int numColor;
    public int subTitleColor;
    public boolean sms;
    public boolean high;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Read on each getItemViewType call, so changing itemType affects rows that are bound again
     * later.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getCircleBackground() {
        return circleBackground;
    }

    public void setCircleBackground(int circleBackground) {
        this.circleBackground = circleBackground;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getNumColor() {
        return numColor;
    }

    public void setNumColor(int numColor) {
        this.numColor = numColor;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public boolean isHigh() {
        return high;
    }

    public void setHigh(boolean high) {
        this.high = high;
    }
}

/*
 * Describes one game entry as plain strings and carries an int itemType exposed through the
 * ItemTypeEntity getter and setter. All fields are public, so they can be read and written without
 * the accessors, and no method validates or links them.
 */
package com.base.config.multiapps.bean.user;

import com.alpha.core.base.ItemTypeEntity;

public class GameBean implements ItemTypeEntity {
    public String id;
    public String name;
    public String icon; //图标
    public String type;
    public String url;
    /**
     * detailUrl is stored separately from url, and neither is checked for format.
     */
    public String detailUrl;
    /**
     * Kept as text, so any arithmetic on the reward needs parsing first.
     */
    public String totalReward;
    public String secret;

    public String activityId;

    /**
     * Candidate values for type; this class stores type unchecked, so any other string is accepted
     * too.
     */
    public static final String GAME_TYPE_H5 = "h5"; //网页
    public static final String GAME_TYPE_CPL = "cpl"; //cpl游戏
    public static final String GAME_TYPE_MGC = "mgc"; //mgc游戏

    /**
     * Stays 0 until setItemType is called; it is not derived from type.
     */
    public int itemType;

    public String getActivityId() {
        return activityId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getSecret() {
        return secret;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

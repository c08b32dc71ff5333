/*
 * Describes one user-center menu row with title, stats text, icon and a TargetPage target, plus
 * itemType for ItemTypeEntity; getters and setters simply pass the fields through.
 */
package com.base.config.multiapps.bean.user;

import com.alpha.core.base.ItemTypeEntity;
import com.base.config.multiapps.bean.TargetPage;

public class UserCenterMenu implements ItemTypeEntity {
    public String title;
    public String stats;
    public String icon;
    /**
     * Stays null unless set, so getTarget may return null.
     */
    public TargetPage target;
    /**
     * Defaults to 0 until setItemType is called.
     */
    public int itemType;

    public String getIcon() {
        return icon;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getStats() {
        return stats;
    }

    public TargetPage getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public void setTarget(TargetPage target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

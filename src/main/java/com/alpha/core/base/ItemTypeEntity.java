package com.alpha.core.base;

/**
 * A list entry that tells BaseAdapter which registered item type shows it.
 */
public interface ItemTypeEntity {
    int getItemType();

    void setItemType(int itemType);
}

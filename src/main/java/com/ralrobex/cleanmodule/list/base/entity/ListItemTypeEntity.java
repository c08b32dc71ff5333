package com.ralrobex.cleanmodule.list.base.entity;

/**
 * A list row; its item type picks the layout and view holder that BaseRecyclerAdapter uses.
 */
public interface ListItemTypeEntity {

    int getItemType();

    void setItemType(int itemType);
}

/*
 * Data holder for one own-function row. title is shown; type drives OwnFunctionViewHolder's switch
 * and click handling and JumpManager's choice of page; url is forwarded to that page through
 * Params; itemType is the list view type.
 */
package com.ralrobex.cleanmodule.model;

import com.ralrobex.cleanmodule.list.base.entity.ListItemTypeEntity;

public class OwnFunction implements ListItemTypeEntity {
    public int itemType;
    public String title;
    public String type;
    public String url;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

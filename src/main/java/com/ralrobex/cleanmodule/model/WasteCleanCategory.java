/*
 * List model for one junk category on the waste-clean screen, built from a scan's
 * Scan.CategoryProgress by convert. convert formats the byte size into the detail text and maps
 * known category keys to a display title and icon.
 */
package com.ralrobex.cleanmodule.model;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.list.base.entity.ListItemTypeEntity;
import com.ralrobex.cleanmodule.presenter.utils.FileUtils;

import java.math.BigDecimal;

public class WasteCleanCategory implements ListItemTypeEntity {

    public int itemType;

    public String title;
    public String detail;
    /**
     * WasteCleanViewHolder shows the loading GIF instead of the detail text while this is true.
     */
    public boolean isCleaningNow;
    public int iconResId;

    public static WasteCleanCategory convert(Scan.CategoryProgress categoryProgress) {
        WasteCleanCategory category = new WasteCleanCategory();
        // Every converted category gets item type 3.
        category.setItemType(3);
        category.title = categoryProgress.category;
        category.detail = FileUtils.byteCountToDisplaySizeNoFloat(new BigDecimal(categoryProgress.size));
        category.isCleaningNow = false;
        // An unrecognised category keeps its raw key as title and a plain white color resource as
        // icon.
        category.iconResId = android.R.color.white;
        // Matching is exact and case-sensitive against "file", "cache", "ad" and "memory".
        if ("file".equals(categoryProgress.category)) {
            category.title = "文件垃圾";
            category.iconResId = R.drawable.icon_waste_clean_file;
        } else if ("cache".equals(categoryProgress.category)) {
            category.title = "缓存垃圾";
            category.iconResId = R.drawable.icon_waste_clean_cache;
        } else if ("ad".equals(categoryProgress.category)) {
            category.title = "广告垃圾";
            category.iconResId = R.drawable.icon_waste_clean_ad;
        } else if ("memory".equals(categoryProgress.category)) {
            category.title = "内存垃圾";
            category.iconResId = R.drawable.icon_waste_clean_memory;
        }
        return category;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

/*
 * Builds the home clean rows in a fixed order, each through create, which fills one CleanFunction
 * with the caller's layout style, a fixed type code, an icon, two texts and two resolved colours.
 * The high flag chooses both the subtitle wording and its colour, so the two always agree.
 */
package com.ralrobex.layoutmodule.utils;

import com.ralrobex.cleanmodule.App;
import com.ralrobex.cleanmodule.list.entity.CleanFunction;
import com.ralrobex.layoutmodule.R;

import java.util.ArrayList;

/**
 * The clean functions of the home page: memory (type 1), CPU cool-down (2) and, when shown,
 * notification clean (4). A row whose state needs action says so in the warning colour.
 */
public class CleanListDataGenerator {

    /**
     * layoutType becomes every row's item type, which the list adapter maps to a grid cell (2) or
     * a list row (6); with showNotification false only two rows come back.
     */
    public static ArrayList<CleanFunction> getCleanListData(boolean isMemoryHigh, boolean isCpuHigh, boolean showNotification, int layoutType) {
        ArrayList<CleanFunction> list = new ArrayList<>();
        list.add(create(layoutType, 1, R.drawable.icon_clean_memory, "清理内存",
                isMemoryHigh ? "内存占用过高，建议立即清理" : "内存状态良好", isMemoryHigh));
        list.add(create(layoutType, 2, R.drawable.icon_cool_cpu, "手机降温",
                isCpuHigh ? "CPU温度过高，建议立即降温" : "CPU温度正常", isCpuHigh));
        if (showNotification) {
            // Never warns, so it keeps the normal subtitle colour.
            list.add(create(layoutType, 4, R.drawable.icon_clean_notification, "通知栏清理", "整理打扰您的通知", false));
        }
        return list;
    }

    private static CleanFunction create(int layoutType, int type, int icon, String title, String subTitle, boolean high) {
        CleanFunction function = new CleanFunction();
        function.setItemType(layoutType);
        function.setType(type);
        function.setIcon(icon);
        function.setTitle(title);
        function.setSubTitle(subTitle);
        function.high = high;
        function.setTitleColor(App.getInstance().getResources().getColor(R.color.function_title_color));
        function.setSubTitleColor(App.getInstance().getResources().getColor(
                high ? R.color.waste_need_status_text_color : R.color.function_sub_title_color));
        return function;
    }
}

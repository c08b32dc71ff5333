/*
 * Builds the QQ and WeChat cleaning items for the home lists. Each call creates a new
 * CleanFunction with the caller's itemType and a fixed type code, 22 for QQ and 21 for WeChat.
 * ResourceUtil picks the icon and text, and App's resources supply the colors.
 */
package com.ralrobex.layoutmodule.utils;

import com.ralrobex.cleanmodule.App;
import com.ralrobex.cleanmodule.list.entity.CleanFunction;
import com.ralrobex.layoutmodule.R;

public class TencentDataGenerator {

    /**
     * 获取QQ功能数据
     */
    public static CleanFunction getQQData(int itemType) {

        CleanFunction function = new CleanFunction();
        function.setItemType(itemType);
        function.setType(22);
        function.setIcon(ResourceUtil.getRandomResourceIdFromArray(R.array.array_icon_qq));
        // Title and subtitle share the RANDOM_NUM_STRING index, so a title is shown with the
        // subtitle at the same position, after clamping each to its own array.
        function.setTitle(ResourceUtil.getRandomStringFromArray(R.array.array_qq_clean_title));
        function.setSubTitle(ResourceUtil.getRandomStringFromArray(R.array.array_qq_clean_subtitle));
        function.setTitleColor(App.getInstance().getResources().getColor(R.color.function_title_color));
        function.setSubTitleColor(App.getInstance().getResources().getColor(R.color.function_sub_title_color));
        return function;
    }

    /**
     * 获取微信功能数据
     */
    public static CleanFunction getWechatData(int itemType) {

        CleanFunction function = new CleanFunction();
        function.setItemType(itemType);
        // The type code differs from QQ's 22; code that handles items by type tells the two
        // entries apart by this value.
        function.setType(21);
        function.setIcon(ResourceUtil.getRandomResourceIdFromArray(R.array.array_icon_wechat));
        function.setTitle(ResourceUtil.getRandomStringFromArray(R.array.array_wechat_clean_title));
        function.setSubTitle(ResourceUtil.getRandomStringFromArray(R.array.array_wechat_clean_subtitle));
        function.setTitleColor(App.getInstance().getResources().getColor(R.color.function_title_color));
        function.setSubTitleColor(App.getInstance().getResources().getColor(R.color.function_sub_title_color));
        return function;
    }
}

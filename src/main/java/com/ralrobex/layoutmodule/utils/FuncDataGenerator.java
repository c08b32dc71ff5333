/*
 * Builds the home-list items for app management, clipboard and device info. Each method creates a
 * new CleanFunction and stamps it with the caller's itemType and a fixed type code. It gets an
 * icon id from ResourceUtil and sets a title and subtitle, either fixed text or entries picked
 * from string arrays. Colors come from App's resources, so App.getInstance() must be ready before
 * any call.
 */
package com.ralrobex.layoutmodule.utils;

import com.ralrobex.cleanmodule.App;
import com.ralrobex.cleanmodule.list.entity.CleanFunction;
import com.ralrobex.layoutmodule.R;

/**
 * 描述：功能列表数据生成类
 */
public class FuncDataGenerator {

    /**
     * 获取应用管理数据
     */
    public static CleanFunction getAppManageData(int itemType) {

        // Type is the code each item carries. 19, 9 and 17 here differ from each other and from 22
        // and 21 in TencentDataGenerator, so reusing one would give two items the same code.
        CleanFunction function = new CleanFunction();
        function.setItemType(itemType);
        function.setType(19);
        // The icon index is RandomConstant.RANDOM_NUM clamped to 0..8, not a fresh random draw, so
        // every call returns the same icon while that constant is unchanged.
        function.setIcon(ResourceUtil.getRandomResourceIdFromArray(R.array.array_icon_appmanage));
        function.setTitle("应用管理");
        function.setSubTitle("系统应用和安装的详细信息");
        // Colors are resolved against the application's resources with getColor(int), so no
        // activity theme is applied.
        function.setTitleColor(App.getInstance().getResources().getColor(R.color.function_title_color));
        function.setSubTitleColor(App.getInstance().getResources().getColor(R.color.function_sub_title_color));
        return function;
    }

    /**
     * 获取剪切板Function内容
     */
    public static CleanFunction getClipBoardData(int itemType) {

        CleanFunction function = new CleanFunction();
        function.setItemType(itemType);
        function.setType(9);
        function.setIcon(ResourceUtil.getRandomResourceIdFromArray(R.array.array_icon_clipboard));
        // Title and subtitle both use RandomConstant.RANDOM_NUM_STRING as their index, so they
        // come from matching positions in their arrays; each index is clamped to its own array's
        // length.
        function.setTitle(ResourceUtil.getRandomStringFromArray(R.array.array_clipboard_title));
        function.setSubTitle(ResourceUtil.getRandomStringFromArray(R.array.array_clipboard_subtitle));
        function.setTitleColor(App.getInstance().getResources().getColor(R.color.function_title_color));
        function.setSubTitleColor(App.getInstance().getResources().getColor(R.color.function_sub_title_color));
        return function;
    }

    /**
     * 获取设备信息数据
     */
    public static CleanFunction getDeviceInfoData(int itemType) {

        CleanFunction function = new CleanFunction();
        function.setItemType(itemType);
        // The type code is the value that identifies this entry among function items; the itemType
        // parameter only selects how the item is laid out.
        function.setType(17);
        function.setIcon(ResourceUtil.getRandomResourceIdFromArray(R.array.array_icon_deviceinfo));
        function.setTitle("系统信息");
        function.setSubTitle("存储、网络、电量等信息");
        function.setTitleColor(App.getInstance().getResources().getColor(R.color.function_title_color));
        function.setSubTitleColor(App.getInstance().getResources().getColor(R.color.function_sub_title_color));
        return function;
    }
}

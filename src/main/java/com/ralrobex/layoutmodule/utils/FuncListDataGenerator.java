package com.ralrobex.layoutmodule.utils;

import com.ralrobex.cleanmodule.list.entity.CleanFunction;

import java.util.ArrayList;

/**
 * The extra functions of the home page: app manager, clipboard, device info.
 */
public class FuncListDataGenerator {

    public static ArrayList<CleanFunction> getFuncListData(int layoutType) {
        ArrayList<CleanFunction> list = new ArrayList<>();
        list.add(FuncDataGenerator.getAppManageData(layoutType));
        list.add(FuncDataGenerator.getClipBoardData(layoutType));
        list.add(FuncDataGenerator.getDeviceInfoData(layoutType));
        return list;
    }
}

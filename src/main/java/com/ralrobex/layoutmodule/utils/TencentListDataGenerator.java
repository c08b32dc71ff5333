package com.ralrobex.layoutmodule.utils;

import com.ralrobex.cleanmodule.list.entity.CleanFunction;

import java.util.ArrayList;

/**
 * The WeChat and QQ clean functions.
 */
public class TecentListDataGenerator {

    public static ArrayList<CleanFunction> getTecentListData(int layoutType) {
        ArrayList<CleanFunction> list = new ArrayList<>();
        list.add(TecentDataGenerator.getWechatData(layoutType));
        list.add(TecentDataGenerator.getQQData(layoutType));
        return list;
    }
}

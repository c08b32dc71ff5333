/*
 * Collects the two Tencent rows, WeChat first then QQ, each built by TencentDataGenerator with the
 * caller's layout style as its item type.
 */
package com.ralrobex.layoutmodule.utils;

import com.ralrobex.cleanmodule.list.entity.CleanFunction;

import java.util.ArrayList;

/**
 * The WeChat and QQ clean functions.
 */
public class TencentListDataGenerator {

    public static ArrayList<CleanFunction> getTencentListData(int layoutType) {
        ArrayList<CleanFunction> list = new ArrayList<>();
        list.add(TencentDataGenerator.getWechatData(layoutType));
        list.add(TencentDataGenerator.getQQData(layoutType));
        return list;
    }
}

/*
 * Opens the feature screens. Each method looks up an activity class from a route path through
 * ARouterUtil.getClassByPath and starts it with an explicit Intent built on the given context.
 */
package com.ralrobex.layoutmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.base.arouterconfig.ARouterUtil;

public class JumpUtils {
    public static void clickWeChatClean(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers are expected to pass an Activity context.
        Intent intent = new Intent(context, ARouterUtil.getClassByPath("/random/page/WeChatActivity"));
        context.startActivity(intent);
    }

    public static void clickQQClean(Context context) {
        Intent intent = new Intent(context, ARouterUtil.getClassByPath("/random/page/QQActivity"));
        context.startActivity(intent);
    }

    public static void clickClipBoard(Context context) {
        Intent intent = new Intent(context, ARouterUtil.getClassByPath("/random/page/ClipListActivity"));
        context.startActivity(intent);
    }

    public static void clickDeviceInfo(Context context) {
        Intent intent = new Intent(context, ARouterUtil.getClassByPath("/random/page/DeviceInfoActivity"));
        context.startActivity(intent);
    }

    public static void clickAppManage(Context context) {
        Intent intent = new Intent(context, ARouterUtil.getClassByPath("/random/page/AppInfoActivity"));
        context.startActivity(intent);
    }
}

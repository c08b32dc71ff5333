/*
 * Maps a Target's type string, ignoring case, to an activity class resolved through
 * ARouterUtil.getClassByPath, then starts it. cleanmemory and coolcpu open the cleaning page with
 * a fixed title and ignore the caller's Params. about, feedback and chrome forward those Params
 * under "EXTRA_PAGE_PARAMS", and permission_rule sends an int extra instead. A null context, null
 * target, empty type or unmatched type starts nothing.
 */
package com.ralrobex.cleanmodule.presenter.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.arouterconfig.ARouterUtil;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.model.Target;

public class JumpManager {

    /**
     * Opens the cleaning page with the given Params; null params adds no extra, and the two flags
     * ask the system to clear existing activities when it starts.
     */
    public static void openCleaningPage(Context context, Params params) {
        Intent intent = new Intent();
        if (params != null) {
            intent.putExtra("EXTRA_PAGE_PARAMS", params);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(context, ARouterUtil.getClassByPath("/clean/page/CleaningActivity"));
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument jump with no Params.
     */
    public static void jump(Context context, Target target) {
        jump(context, target, null);
    }

    public static void jump(Context context, Target target, Params params) {
        if (context == null || target == null) {
            return;
        }
        if (TextUtils.isEmpty(target.getType())) {
            return;
        }
        String type = target.getType();

        if ("cleanmemory".equalsIgnoreCase(type)) {
            // The caller's params are dropped in this branch and the next; only the fixed title
            // reaches the cleaning page.
            Params cleaningParams = new Params();
            cleaningParams.setTitle("清理内存");
            openCleaningPage(context, cleaningParams);
        } else if ("coolcpu".equalsIgnoreCase(type)) {
            Params cleaningParams = new Params();
            cleaningParams.setTitle("手机降温");
            openCleaningPage(context, cleaningParams);
        } else if ("about".equalsIgnoreCase(type)) {
            openActivity(context,
                    ARouterUtil.getClassByPath("/clean/page/AboutUsActivity"),
                    params);
        } else if ("feedback".equalsIgnoreCase(type)) {
            openActivity(context,
                    ARouterUtil.getClassByPath("/clean/page/FeedbackActivity"),
                    params);
        } else if ("chrome".equalsIgnoreCase(type)) {
            openActivity(context,
                    ARouterUtil.getClassByPath("/clean/page/WebActivity"),
                    params);
        } else if ("permission_rule".equalsIgnoreCase(type)) {
            // Here the caller's params are not attached; the page instead receives permission_rule
            // = 1.
            Intent intent = new Intent(context, ARouterUtil.getClassByPath("/clean/page/PermissionDescription"));
            intent.putExtra("permission_rule", 1);
            context.startActivity(intent);
        }
    }

    public static void openActivity(Context context, Class<?> targetActivityClass) {
        openActivity(context, targetActivityClass, null);
    }

    /**
     * Unlike jump, this does not check context, so callers must pass a non-null one.
     */
    public static void openActivity(Context context, Class<?> targetActivityClass, Params params) {
        Intent intent = new Intent(context, targetActivityClass);
        if (params != null) {
            intent.putExtra("EXTRA_PAGE_PARAMS", params);
        }
        context.startActivity(intent);
    }
}

/*
 * Completes the base permission guide screen by naming its layout and by opening
 * CleanWasteActivity through JumpManager when the base class moves on to the waste home screen.
 */
package com.ralrobex.huancunmiaoqing;

import com.ralrobex.cleanmodule.presenter.manager.JumpManager;
import com.ralrobex.cleanmodule.view.base.BasePermissionGuideActivity;

/**
 * 权限请求页面
 */

public class PermissionRequestActivity extends BasePermissionGuideActivity {

    @Override
    public void toWasteHomeActivity() {
        JumpManager.openActivity(this, CleanWasteActivity.class);
    }

    @Override
    public int layoutResource() {
        return R.layout.activity_permission_guid;
    }
}

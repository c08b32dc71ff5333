/*
 * Fills in the hooks of the base splash screen. It names the two screens opened through
 * JumpManager, the permission guide and the waste home screen. It also supplies the splash layout,
 * the status bar background drawable and a light-mode flag.
 */
package com.ralrobex.huancunmiaoqing;

import com.ralrobex.cleanmodule.presenter.manager.JumpManager;
import com.ralrobex.cleanmodule.view.base.BaseSplashActivity;

public class LaunchActivity extends BaseSplashActivity {

    @Override
    public void toPermissionGuide() {
        JumpManager.openActivity(this, PermissionRequestActivity.class);
    }

    @Override
    public void toWasteHomeActivity() {
        JumpManager.openActivity(this, CleanWasteActivity.class);
    }

    @Override
    public boolean isLightMode() {
        // Returning false turns light mode off for this screen.
        return false;
    }

    @Override
    public int statusBarBackgroundResource() {
        return R.drawable.background_transparent;
    }

    @Override
    public int layoutResource() {
        return R.layout.activity_splash;
    }
}

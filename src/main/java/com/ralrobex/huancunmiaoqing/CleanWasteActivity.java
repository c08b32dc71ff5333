package com.ralrobex.huancunmiaoqing;

import android.support.v4.app.Fragment;

import com.ralrobex.cleanmodule.view.base.BaseWasteFragment;
import com.ralrobex.cleanmodule.view.base.BaseWasteHomeActivity;
import com.universal.inner.own.OwnerFragment;

/**
 * Home screen that supplies this app's two fragments to the shared base activity.
 */
public class CleanWasteActivity extends BaseWasteHomeActivity {

    @Override
    public Fragment newOwnerFragmentInstance() {
        return OwnerFragment.newInstance();
    }

    @Override
    public BaseWasteFragment newInstance() {
        return WasteFragment.newInstance();
    }
}

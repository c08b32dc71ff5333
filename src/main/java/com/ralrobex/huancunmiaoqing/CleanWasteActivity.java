/*
 * Supplies the two fragments the base waste home activity asks for: an OwnFragment for the owner
 * slot and a WasteFragment built through its static factory method.
 */
package com.ralrobex.huancunmiaoqing;

import android.support.v4.app.Fragment;

import com.ralrobex.cleanmodule.view.base.BaseWasteFragment;
import com.ralrobex.cleanmodule.view.base.BaseWasteHomeActivity;
import com.ralrobex.cleanmodule.view.OwnFragment;

public class CleanWasteActivity extends BaseWasteHomeActivity {

    @Override
    public Fragment newOwnerFragmentInstance() {
        return new OwnFragment();
    }

    @Override
    public BaseWasteFragment newInstance() {
        return WasteFragment.newInstance();
    }
}

/*
 * Concrete waste home fragment that chooses style values for LayoutFragment: type 2 for the
 * function list, type 6 for the clean list, and true for isTheTotalBack.
 */
package com.ralrobex.huancunmiaoqing;

import android.os.Bundle;

import com.ralrobex.layoutmodule.LayoutFragment;

/**
 * 垃圾清理主页
 */

public class WasteFragment extends LayoutFragment {

    public static WasteFragment newInstance() {

        // An empty Bundle is attached so getArguments returns a Bundle rather than null, even with
        // no arguments set.
        Bundle args = new Bundle();

        WasteFragment fragment = new WasteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isTheTotalBack() {
        return true;
    }

    @Override
    public int getFuncListLayoutType() {
        return 2;
    }

    @Override
    public int getCleanListLayoutType() {
        return 6;
    }
}

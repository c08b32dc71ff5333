/*
 * Builds the waste home screen around a view holder chosen by LayoutGenerator. It forwards the
 * base fragment's render and state callbacks to that holder, along with the style types that
 * subclasses supply through the abstract methods. initView must run before any render or
 * set...View call, because each of them dereferences layoutViewHolder, which is only assigned
 * there.
 */
package com.ralrobex.layoutmodule;

import android.view.View;

import com.ralrobex.cleanmodule.view.base.BaseWasteFragment;
import com.ralrobex.layoutmodule.utils.LayoutGenerator;
import com.ralrobex.layoutmodule.viewholder.CleanViewHolder;

/**
 * 垃圾清理主页基础类
 */

public abstract class LayoutFragment extends BaseWasteFragment {

    public CleanViewHolder layoutViewHolder;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_layout;
    }

    @Override
    public void initView(View rootView) {
        layoutViewHolder = LayoutGenerator.getLayoutViewHolder(rootView);
        // Clean and setting clicks go back to the base fragment's toWasteClean and toSetting.
        layoutViewHolder.setCleanClick(view -> toWasteClean());
        layoutViewHolder.setSettingClick(view -> toSetting());
        // Visibility and style of the Tencent list come from two overridable hooks. With the
        // defaults the list is hidden and given type 6.
        layoutViewHolder.showTencentCleanList(showTencentCleanList(), getTencentListLayoutType());
    }

    @Override
    public void renderCleanList(boolean empty, int cachesNum, boolean isShowDisturbTitle, int disturbNum, int albumNum) {
        // Only empty, isShowDisturbTitle and the subclass style type reach the holder. cachesNum,
        // disturbNum and albumNum are not passed on.
        layoutViewHolder.renderCleanListLayout(empty, isShowDisturbTitle, getCleanListLayoutType());
    }

    @Override
    public void renderFunctionList(int albumNum) {
        // albumNum is not passed on; only the subclass function list style type reaches the
        // holder.
        layoutViewHolder.renderFunctionListLayout(getFuncListLayoutType());
    }

    /**
     * By default the list is hidden. Subclasses can override this and getTencentListLayoutType.
     */
    public boolean showTencentCleanList() {
        return false;
    }

    @Override
    public void setCleanedView() {
        // The cleaned state and the need-clean state below both pass the subclass isTheTotalBack
        // flag and the fragment's context to the holder.
        layoutViewHolder.setCleanedView(isTheTotalBack(), getContext());
    }

    @Override
    public void setNeedCleanView() {
        layoutViewHolder.setNeedCleanView(isTheTotalBack(), getContext());
    }

    public int getTencentListLayoutType(){
        return 6;
    }

    /**
     * 获得首页功能区UI样式类型
     * @return 样式类型
     */
    public abstract int getFuncListLayoutType();

    /**
     * 获得首页扫描清理UI样式类型
     * @return 样式类型
     */
    public abstract int getCleanListLayoutType();

    /**
     * 是否百分比是文字
     * @return 是or否
     */
    public abstract boolean isTheTotalBack();
}

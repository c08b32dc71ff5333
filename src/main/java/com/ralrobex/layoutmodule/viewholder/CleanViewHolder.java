/*
 * Contract between LayoutFragment and the home layout: onBind attaches the holder to its root
 * view, two methods switch the header between the needs-clean and cleaned states, and the render
 * and show methods fill the lists in the given layout style.
 */
package com.ralrobex.layoutmodule.viewholder;

import android.content.Context;
import android.view.View;

/**
 * The views of the home cleaning page, as LayoutFragment drives them.
 */
public interface CleanViewHolder {

    void onBind(View itemView);

    void setNeedCleanView(boolean isNestedLayout, Context context);

    void setCleanedView(boolean isNestedLayout, Context context);

    void renderFunctionListLayout(int layoutStyleOption);

    void renderCleanListLayout(boolean isNeedToCleanSystem, boolean isNeedToCleanAdvert, int layoutStyleOption);

    void setSettingClick(View.OnClickListener onClickListener);

    void setCleanClick(View.OnClickListener onClickListener);

    void showTencentCleanList(boolean isShowList, int layoutStyleOption);
}

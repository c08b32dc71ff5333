/*
 * Binds one CleanFunction entry to a tool list row: background, icon, title and its color, and an
 * optional subtitle. It then sets a click listener that picks a feature opener by the entry's
 * type. The four views are looked up once in the constructor, so the row layout must contain all
 * four ids for binding to work.
 */
package com.ralrobex.layoutmodule.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.list.base.viewholder.BaseRecyclerViewHolder;
import com.ralrobex.cleanmodule.list.entity.CleanFunction;
import com.ralrobex.cleanmodule.presenter.manager.WasteToolsManager;
import com.ralrobex.layoutmodule.utils.JumpUtils;
import com.ralrobex.notificationmodule.notifyclean.NotifyManager;

/**
 * 功能列表ViewHolder
 */

public class CleanFunctionViewHolder extends BaseRecyclerViewHolder<CleanFunction> {

    public LinearLayout rootLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;

    public CleanFunctionViewHolder(View view) {
        super(view);
        // findViewById returns null when the inflated row lacks an id, and onBindView would then
        // throw on first use of that view.
        rootLayout = view.findViewById(R.id.ll_item_clean_tools_component_root);
        iconView = view.findViewById(R.id.iv_item_clean_tools_component_icon);
        titleView = view.findViewById(R.id.tv_item_clean_tools_component_title);
        subTitleView = view.findViewById(R.id.tv_item_clean_tools_component_sub_title);
    }

    @Override
    public void onBindView(Context context, RecyclerView.ViewHolder holder, CleanFunction data, int position) {
        // Binding only happens when holder is a CleanFunctionViewHolder. For any other holder, or
        // null, the row keeps whatever it showed before.
        if (holder != null && holder instanceof CleanFunctionViewHolder) {
            rootLayout.setBackgroundResource(data.getBackground());
            iconView.setImageResource(data.getIcon());
            titleView.setText(data.getTitle());
            titleView.setTextColor(data.getTitleColor());
            String subTitle = data.getSubTitle();
            // Both branches set visibility, because a recycled row keeps the state of its previous
            // item. A null or empty subtitle uses GONE so the view takes no space.
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(subTitle);
                subTitleView.setTextColor(data.getSubTitleColor());
            } else {
                subTitleView.setVisibility(View.GONE);
            }
            // A new listener is set on each bind and replaces the one left from the row's previous
            // item. It captures this call's data and context.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 按功能类型跳转
                    if (data.getType() == 1) {
                        // Dispatch by type: 1 clickCleanMemory, 2 clickCoolCpu, 4
                        // clickNotificationManagement, 9 clickClipBoard, 17 clickDeviceInfo, 19
                        // clickAppManage, 21 clickWeChatClean, 22 clickQQClean. Any other type
                        // does nothing on click.
                        WasteToolsManager.clickCleanMemory(context);
                    } else if (data.getType() == 2) {
                        WasteToolsManager.clickCoolCpu(context);
                    } else if (data.getType() == 4) {
                        NotifyManager.clickNotificationManagement(context);
                    } else if (data.getType() == 9) {
                        JumpUtils.clickClipBoard(context);
                    } else if (data.getType() == 17) {
                        JumpUtils.clickDeviceInfo(context);
                    } else if (data.getType() == 19) {
                        JumpUtils.clickAppManage(context);
                    } else if (data.getType() == 21) {
                        JumpUtils.clickWeChatClean(context);
                    } else if (data.getType() == 22) {
                        JumpUtils.clickQQClean(context);
                    }
                }
            });
        }
    }
}

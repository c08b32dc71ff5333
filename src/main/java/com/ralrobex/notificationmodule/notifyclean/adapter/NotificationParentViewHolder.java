/*
 * Caches the header row's views when the holder is made, so each bind only fills or toggles them.
 * The ids come from the clean module's R, so the layout inflated for group headers must define all
 * six.
 */
package com.ralrobex.notificationmodule.notifyclean.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;

/**
 * 通知列表的组头：应用图标、应用名、通知条数和展开箭头
 */
public class NotificationParentViewHolder extends RecyclerView.ViewHolder {

    public ImageView appIconView;
    public TextView appNameView;
    public TextView notificationCountView;
    /**
     * Kept as a plain View, so binding code can rotate or hide it without knowing its widget type.
     */
    public View expand;
    public View parentDashedView;
    public View containerLayout;

    public NotificationParentViewHolder(View itemView) {
        super(itemView);
        containerLayout = itemView.findViewById(R.id.notification_parent_container);
        appIconView = itemView.findViewById(R.id.notification_app_icon);
        appNameView = itemView.findViewById(R.id.notification_app_name);
        notificationCountView = itemView.findViewById(R.id.notification_count);
        expand = itemView.findViewById(R.id.notification_expand);
        parentDashedView = itemView.findViewById(R.id.notification_parent_dashed);
    }
}

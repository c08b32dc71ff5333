/*
 * Looks up the title, content and time views once, when the holder is made, so binding code only
 * sets their text; the ids come from the clean module's R, so the child layout must define all
 * three.
 */
package com.ralrobex.notificationmodule.notifyclean.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;

/**
 * 通知列表的子项：一条通知的标题、内容和时间
 */
public class NotificationChildViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView contentText;
    public TextView timeText;

    public NotificationChildViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.notification_title);
        contentText = itemView.findViewById(R.id.notification_content);
        timeText = itemView.findViewById(R.id.notification_time);
    }
}

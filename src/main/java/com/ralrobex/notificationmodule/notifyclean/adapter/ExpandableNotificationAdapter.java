/*
 * Shows posted status-bar notifications as an expandable list: each NotificationInfo is a group
 * headed by its app's icon, name and notification count, and its StatusBarNotification entries are
 * the children, showing title, text and post time. The base ExpandableAdapter drives counts,
 * holder creation and bind calls, and group state is read and changed through its isExpanded,
 * expandGroup and collapseGroup. A click on a header toggles that state, shows or hides the dashed
 * view and animates the arrow, whose resting angle each bind restores from the same state. Static
 * helpers format the post time.
 */
package com.ralrobex.notificationmodule.notifyclean.adapter;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.bean.NotificationInfo;
import com.ralrobex.notificationmodule.utils.NotificationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpandableNotificationAdapter extends ExpandableAdapter<NotificationParentViewHolder,NotificationChildViewHolder> {

    /**
     * Kept by reference; group positions index this list and child positions index each entry's
     * child list.
     */
    public List<NotificationInfo> notifications;
    public Context context;

    public ExpandableNotificationAdapter(Context context, List<NotificationInfo> list) {
        this.notifications = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // One group per NotificationInfo, so the list must be non-null.
        return notifications.size();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // Every group uses the same layout, so one constant type is enough.
        return 1;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return notifications.get(groupPosition).getChildNotificationList().size();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Children likewise share a single layout and type.
        return 1;
    }

    @Override
    public NotificationParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new NotificationParentViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_item_parent, parent, false));
    }

    @Override
    public NotificationChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new NotificationChildViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_item_child, parent, false));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onBindChildViewHolder(NotificationChildViewHolder holder, int groupPosition, int childPosition) {
        Log.d(NestedAdapter.TAG, "onBindChildViewHolder: "+groupPosition + ":" + childPosition );
        // Child rows read straight from the framework notification; its extras Bundle exists from
        // KitKat on, hence the API annotation.
        StatusBarNotification notification = notifications.get(groupPosition).getChildNotificationList().get(childPosition);

        Bundle extras = notification.getNotification().extras;
        // Apps often post styled text, so both are read as CharSequence. A missing key gives null,
        // and setText(null) then shows empty text.
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence content = extras.getCharSequence(Notification.EXTRA_TEXT);
        long postTime = notification.getPostTime();

        holder.titleText.setText(title);
        holder.contentText.setText(content);
        try {
            // Formats in the device's default time zone, so a post time of 14:05:37 local shows as
            // 14:05; if a ParseException is thrown, setText is skipped and a recycled holder keeps
            // its earlier text.
            holder.timeText.setText(longToString(postTime,"HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindGroupViewHolder(final NotificationParentViewHolder holder, final int position) {
        Log.d(NestedAdapter.TAG, "onBindGroupViewHolder: "+position+ " "+ holder);
        try {
            // Any exception while loading the icon or app name is caught below, leaving the row
            // only partly bound.
            String appPackage = notifications.get(position).getAppPackage();
            holder.appIconView.setImageDrawable(NotificationUtils.getIcon(context, appPackage));
            holder.appNameView.setText(NotificationUtils.getAppName(context,appPackage));
            holder.notificationCountView.setText(getChildCount(position) + " 条");
            // The arrow rests at 0 degrees when collapsed and at -180 when expanded, the same end
            // values the click animation uses, so a rebound row shows the angle the animation
            // left.
            if (isExpanded(position)) {
                holder.expand.setRotation(-180f);
                holder.parentDashedView.setVisibility(View.VISIBLE);
            } else {
                holder.expand.setRotation(0f);
                holder.parentDashedView.setVisibility(View.GONE);
            }
            // The listener captures this bind's position and is replaced on every bind, so a
            // recycled holder acts on its current group.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isExpanded(position)) {
                        //折叠分组
                        collapseGroup(position);
                        holder.parentDashedView.setVisibility(View.GONE);
                        rotateExpandIcon(-180f, 0f, holder.expand);
                    } else {
                        //展开分组
                        expandGroup(position);
                        holder.parentDashedView.setVisibility(View.VISIBLE);
                        rotateExpandIcon(0f, -180f, holder.expand);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将日期按给定格式转换为字符串
     * @param date 日期
     * @param dateFormat 时间格式化
     * @return 格式化后的字符串
     */
    public static String dateToString(Date date, String dateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat); // 通过format来格式化一下
        return format.format(date);
    }

    /**
     * Round-trips through text so the result keeps only the fields in the pattern: with HH:mm,
     * 14:05:37 on any day becomes 14:05 on 1 January 1970, local time.
     */
    public static Date longToDate(long milliseconds, String dateFormat) throws ParseException {
        Date date = new Date(milliseconds);
        String format = dateToString(date, dateFormat);
        return stringToDate(format,dateFormat);

    }

    public static String longToString(long milliseconds, String dateFormat) throws ParseException {
        // Formatting that reduced Date again yields the same text as formatting the original time
        // directly.
        return dateToString(longToDate(milliseconds,dateFormat), dateFormat);

    }

    /**
     * Throws ParseException when the text does not match the pattern.
     */
    public static Date stringToDate(String string, String dateFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.parse(string);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void rotateExpandIcon(float from, float to, final View expand) {
        // Runs from the given start angle to the target over 500 ms, slowing toward the end.
        ValueAnimator arrowAnimation = ValueAnimator.ofFloat(from, to);
        arrowAnimation.setDuration(500);
        arrowAnimation.setInterpolator(new DecelerateInterpolator());
        arrowAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the boxed Float produced by ofFloat as the view's rotation.
                expand.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });
        // 开始动画吧
        arrowAnimation.start();
    }

    public void setData(List<NotificationInfo> notificationList) {
        // Only the reference is replaced; nothing here asks the list to redraw.
        this.notifications=notificationList;
    }
}

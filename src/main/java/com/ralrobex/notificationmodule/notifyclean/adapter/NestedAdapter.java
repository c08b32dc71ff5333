/*
 * Subclasses describe groups and children by index; this class maps each flat list position to
 * either a group header or a shown child. getGroupAdapterPosition adds one header plus the shown
 * children of each earlier group, getItemCount is that sum over all groups, and locate subtracts
 * the same amounts to go the other way. Header view types carry the GROUP_VIEW_TYPE bit so
 * onCreateViewHolder can route them, and each lookup walks the groups from the start.
 */
package com.ralrobex.notificationmodule.notifyclean.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表：每组一行组头，后面跟着该组显示出来的子项，摊平成 RecyclerView 的一列条目
 */
public abstract class NestedAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "NestedAdapter";
    // 组头的 viewType 带上这一位，与子项的 viewType 区分
    public static final int GROUP_VIEW_TYPE = 1 << 30;

    public abstract int getGroupCount();

    /**
     * Must leave bit 30 clear; it is added here and masked off again before
     * onCreateGroupViewHolder.
     */
    public abstract int getGroupItemViewType(int groupPosition);

    public abstract int getChildCount(int groupPosition);

    /**
     * Must leave bit 30 clear too, or the row would be created as a group header.
     */
    public abstract int getChildItemViewType(int groupPosition, int childPosition);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    public abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    /**
     * 该组当前显示的子项数，默认全部显示
     */
    public int getShownChildCount(int groupPosition) {
        return getChildCount(groupPosition);
    }

    /**
     * 组头在列表中的位置
     */
    public int getGroupAdapterPosition(int groupPosition) {
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            // With groups showing 2, 0 and 3 children, group 2's header is at (1 + 2) + (1 + 0) =
            // 4.
            position += 1 + getShownChildCount(group);
        }
        return position;
    }

    /**
     * 列表位置对应的 {组, 子项}；子项为 -1 时是组头
     */
    public int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            int shown = getShownChildCount(group);
            // Within a group, offset 0 is the header (child -1) and 1 to shown are children; with
            // the same groups, position 4 drops 3, then 1, and lands on group 2's header.
            if (position <= shown) {
                return new int[]{group, position - 1};
            }
            position -= 1 + shown;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        return getGroupAdapterPosition(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            return getGroupItemViewType(location[0]) | GROUP_VIEW_TYPE;
        }
        return getChildItemViewType(location[0], location[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ((viewType & GROUP_VIEW_TYPE) != 0) {
            return onCreateGroupViewHolder(parent, viewType & ~GROUP_VIEW_TYPE);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            onBindGroupViewHolder((GVH) holder, location[0]);
        } else {
            onBindChildViewHolder((CVH) holder, location[0], location[1]);
        }
    }
}

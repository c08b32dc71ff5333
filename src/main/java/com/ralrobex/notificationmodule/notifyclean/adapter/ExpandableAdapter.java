/*
 * Overrides getShownChildCount so a group's children count only while its index is in
 * expandedGroups, which every NestedAdapter position sum then follows; expanding or collapsing
 * notifies only the child range under that header.
 */
package com.ralrobex.notificationmodule.notifyclean.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.HashSet;

/**
 * 可展开的分组列表：组默认折叠，只显示组头；展开的组显示它的全部子项
 */
public abstract class ExpandableAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends NestedAdapter<GVH, CVH> {

    public HashSet<Integer> expandedGroups = new HashSet<>();

    @Override
    public int getShownChildCount(int groupPosition) {
        return isExpanded(groupPosition) ? getChildCount(groupPosition) : 0;
    }

    public boolean isExpanded(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        // add returns false for an open group, so repeat calls notify nothing.
        if (expandedGroups.add(groupPosition)) {
            // The header position counts only earlier groups, so it is the same before and after
            // the add: a header at 3 with 4 children inserts positions 4 to 7.
            notifyItemRangeInserted(getGroupAdapterPosition(groupPosition) + 1, getChildCount(groupPosition));
        }
    }

    public void collapseGroup(int groupPosition) {
        if (expandedGroups.remove(groupPosition)) {
            notifyItemRangeRemoved(getGroupAdapterPosition(groupPosition) + 1, getChildCount(groupPosition));
        }
    }

    public void collapseAllGroup() {
        expandedGroups.clear();
        notifyDataSetChanged();
    }
}

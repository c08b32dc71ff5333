package com.ralrobex.notificationmodule.list.base.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.notificationmodule.list.base.entity.ListItemTypeEntity;

/**
 * Holder of rows with no registered item type: shows the empty layout and binds nothing.
 */
public class EmptyViewHolder extends BaseRecyclerViewHolder<ListItemTypeEntity> {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(Context context, RecyclerView.ViewHolder holder, ListItemTypeEntity entity, int position) {
    }
}

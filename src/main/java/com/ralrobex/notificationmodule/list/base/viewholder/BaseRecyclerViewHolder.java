/*
 * Base for the holders that the adapter builds reflectively; subclasses need a public constructor
 * taking a single View and must implement the full bind.
 */
package com.ralrobex.notificationmodule.list.base.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.notificationmodule.list.base.entity.ListItemTypeEntity;

import java.util.List;

/**
 * RecyclerView 的 ViewHolder基类
 */
public abstract class BaseRecyclerViewHolder<T extends ListItemTypeEntity> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View view) {
        super(view);
    }

    public void autoClick() {
        // Simulates a tap on the row by firing its click listener.
        if(itemView != null) itemView.performClick();
    }

    //    带payloads的局部刷新扩展
    public void onBindView(Context context, RecyclerView.ViewHolder holder, T entity, int position, List<Object> payloads) {
        // Ignores the payloads and does a full bind unless a subclass overrides this.
        onBindView(context, holder, entity, position);
    }

    public abstract void onBindView(Context context, RecyclerView.ViewHolder holder, T entity, int position);
}

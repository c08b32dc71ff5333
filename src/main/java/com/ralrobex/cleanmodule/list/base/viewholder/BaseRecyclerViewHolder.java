/*
 * Base holder that the adapter creates by reflection through its single View constructor and binds
 * with onBindView. Subclasses must implement the full bind. The payload overload falls back to it
 * unless overridden.
 */
package com.ralrobex.cleanmodule.list.base.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.cleanmodule.list.base.entity.ListItemTypeEntity;

import java.util.List;

/**
 * 基表ViewHolder
 */
public abstract class BaseRecyclerViewHolder<T extends ListItemTypeEntity> extends RecyclerView.ViewHolder {

  public BaseRecyclerViewHolder(View itemView) {
    super(itemView);
  }

  public void autoClick() {
    // performClick runs any click listener set on itemView, as a user tap would.
    if (itemView != null) itemView.performClick();
  }

  public abstract void onBindView(Context context, RecyclerView.ViewHolder holder, T data, int position);

  public void onBindView(Context context, RecyclerView.ViewHolder holder, T data, int position, List<Object> payLoads) {
    onBindView(context, holder, data, position);
  }
}

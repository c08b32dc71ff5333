package com.alpha.core.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of item type 0 and of any type BaseAdapter cannot build: shows the empty item, binds
 * nothing.
 */
public class EmptyViewHolder extends BaseViewHolder<ItemTypeEntity> {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(Context context, RecyclerView.ViewHolder baseHolder, ItemTypeEntity entity, int position) {
    }
}

package com.alpha.core.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Holder base used by BaseAdapter. Subclasses need a public constructor taking a single View.
 */
public abstract class BaseViewHolder<T extends ItemTypeEntity> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 在这个方法中进行item的更新等操作
     *
     * @param context    上下文
     * @param baseHolder BaseViewHolder
     * @param entity     Item数据类
     * @param position   Item索引
     * @param payloads   自定义数据
     */
    public void onBindView(Context context, RecyclerView.ViewHolder baseHolder, T entity, int
            position, List<Object> payloads) {
        // The default ignores payloads and does a full bind. Override it to apply partial updates.
        onBindView(context, baseHolder, entity, position);
    }

    /**
     * 在这个方法中进行item的更新等操作
     *
     * @param context    上下文
     * @param baseHolder BaseViewHolder
     * @param entity     Item数据类
     * @param position   Item索引
     */
    public abstract void onBindView(Context context, RecyclerView.ViewHolder baseHolder, T
            entity, int position);

    /**
     * 自动点击
     */
    public void autoClick() {
        // Fires the item's click listener, if any, as a tap would.
        if (itemView != null) {
            itemView.performClick();
        }
    }
}

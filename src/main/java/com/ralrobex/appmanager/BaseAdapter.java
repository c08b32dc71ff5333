package com.ralrobex.appmanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items in one row layout; subclasses fill each row in bind. The tag only names
 * the list for the caller.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public Context mContext;
    public int layoutId;
    public List<T> data = new ArrayList<>();

    public BaseAdapter(Context context, int layoutId, Object tag) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public abstract void bind(@NonNull BaseViewHolder holder, T item, int position);

    /**
     * Replaces the shown items with the given list and redraws the rows.
     */
    public void refreshAdapter(List<T> list) {
        data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bind(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

/*
 * Generic RecyclerView adapter that maps each item type to a layout id and a view holder class,
 * both registered through addItemType. getItemViewType reads the type from the entity;
 * onCreateViewHolder inflates the registered layout and builds the holder by reflection, caching
 * the constructor; onBindViewHolder passes the entity to the holder. Type 0 is registered at
 * construction for the empty layout and EmptyViewHolder, and unknown or failing types fall back to
 * that same pair.
 */
package com.alpha.core.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipha.core.base.R;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdapter<T extends ItemTypeEntity, VH extends BaseViewHolder> extends
        RecyclerView.Adapter<VH> {

    public Context context;

    public LayoutInflater inflater;
    /**
     * SparseIntArray returns 0 for a type that was never registered, which onCreateViewHolder
     * treats as "use the empty layout".
     */
    public SparseIntArray layoutIds = new SparseIntArray();
    public SparseArrayCompat viewHolderClasses = new SparseArrayCompat();
    public List<T> data;
    /**
     * Registering another layout under type 0 with addItemType replaces the built-in empty
     * mapping, because both sparse arrays overwrite on put.
     */
    public int emptyItemType = 0;

    /**
     * Static, so the cache is shared by every adapter instance; it is keyed by holder class and
     * holds each class's public single-View constructor.
     */
    public static final Map<Class<? extends BaseViewHolder>, Constructor<? extends BaseViewHolder>>
            constructorCache = new LinkedHashMap<Class<? extends BaseViewHolder>,
            Constructor<? extends BaseViewHolder>>();

    public BaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        initInflater();
        addItemType(emptyItemType, R.layout.layout_item_empty, EmptyViewHolder.class);
    }

    public final void initInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * Only changes the list; no notify call is made here or in insertData and setData, so callers
     * must notify the adapter themselves.
     */
    public void addData(T data) {
        this.data.add(data);
    }

    public void addItemType(int itemType, @LayoutRes int layoutId, Class<? extends BaseViewHolder> viewHolderClass) {
        layoutIds.put(itemType, layoutId);
        viewHolderClasses.put(itemType, viewHolderClass);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the list report the empty type rather than reading the list.
        if (position >= data.size()) {
            return emptyItemType;
        }
        return data.get(position).getItemType();
    }

    public void insertData(T data, int position) {
        if (getData() != null) {
            getData().add(position, data);
        }
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        initInflater();

        try {
            int layoutId = layoutIds.get(viewType);
            // Example: a type never passed to addItemType gets 0 back, so the empty layout is
            // inflated.
            if (layoutId == 0) {
                layoutId = R.layout.layout_item_empty;
            }

            View view = inflater.inflate(layoutId, parent, false);

            Class<? extends BaseViewHolder> viewHolderClass = (Class<? extends BaseViewHolder>)
                    viewHolderClasses.get(viewType);

            // For an unregistered type viewHolderClass is null; LinkedHashMap accepts a null key
            // and returns null, so control falls through to the fallback below.
            Constructor<? extends BaseViewHolder> constructor = constructorCache.get
                    (viewHolderClass);
            if (constructor != null) {
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            }

            if (viewHolderClass != null) {
                try {
                    // getConstructor only finds public constructors, so a holder class needs a
                    // public constructor taking a single View; otherwise NoSuchMethodException is
                    // printed and the empty holder is returned.
                    Constructor<? extends BaseViewHolder> viewConstructor = viewHolderClass
                            .getConstructor(View.class);
                    viewConstructor.setAccessible(true);
                    constructorCache.put(viewHolderClass, viewConstructor);

                    return (VH) viewConstructor.newInstance(view);

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an unregistered type, a missing constructor, or any exception during
        // inflation or instantiation.
        Log.e("BaseAdapter", "null viewHolder viewType = " + viewType);
        return (VH) new EmptyViewHolder(inflater.inflate(R.layout.layout_item_empty, parent,
                false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Out-of-range positions, such as those of the empty type, are left unbound.
        if (position >= data.size()) {
            return;
        }
        holder.onBindView(context, holder, data.get(position), position);
    }


    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (position >= data.size()) {
            return;
        }

        // A bind with payloads calls the payload overload on the holder, whose default forwards to
        // the full bind; an empty or null payload list goes straight to the full bind.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.onBindView(context, holder, data.get(position), position, payloads);
        }
    }
}

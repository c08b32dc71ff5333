/*
 * A generic RecyclerView adapter that maps each item's view type to a layout and a view holder
 * class, both registered with addItemType. getItemViewType reads the type from the entity.
 * onCreateViewHolder inflates the registered layout and creates the holder through its public View
 * constructor by reflection. onBindViewHolder hands the entity to the holder's onBindView. When a
 * type has no usable layout or holder, an EmptyViewHolder on the empty layout is returned. The
 * list is held by reference, so adding or inserting data does not notify the RecyclerView.
 */
package com.ralrobex.cleanmodule.list.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.list.base.entity.ListItemTypeEntity;
import com.ralrobex.cleanmodule.list.base.viewholder.BaseRecyclerViewHolder;
import com.ralrobex.cleanmodule.list.base.viewholder.EmptyViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerAdapter<T extends ListItemTypeEntity, VH extends BaseRecyclerViewHolder> extends
    RecyclerView.Adapter<VH> {

  /**
   * Static, so holder constructors found by one adapter instance are reused by every other
   * instance, keyed by holder class.
   */
  public static final Map<Class<? extends BaseRecyclerViewHolder>, Constructor<? extends BaseRecyclerViewHolder>>
      constructorCache = new LinkedHashMap<>();

  /**
   * The constructor registers type 0 as the empty type. A later addItemType(0, ...) replaces it,
   * and an entity whose type is left at 0 gets this row.
   */
  public int emptyViewType = 0;

  /**
   * Both maps are keyed by view type. addItemType writes them together so the layout and the
   * holder class stay paired.
   */
  public SparseIntArray layoutIds = new SparseIntArray();
  public SparseArrayCompat viewHolderClasses = new SparseArrayCompat<>();

  public List<T> data;

  public LayoutInflater inflater;

  public Context context;

  public BaseRecyclerAdapter(Context context, final List<T> data) {
    this.context = context;
    this.data = data;
    ensureInflater();
    addItemType(emptyViewType, R.layout.layout_item_empty, EmptyViewHolder.class);
  }

  public void addData(T data) {
    this.data.add(data);
  }

  public void addItemType(int type, @LayoutRes int layoutResId,
      Class<? extends BaseRecyclerViewHolder> viewHolderClass) {
    this.layoutIds.put(type, layoutResId);
    this.viewHolderClasses.put(type, viewHolderClass);
  }

  public List<T> getData() {
    return this.data;
  }

  @Override public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  @Override public int getItemViewType(int position) {
    // Positions past the list end get the empty type, and onBindViewHolder skips binding for them.
    if (position >= data.size()) return emptyViewType;
    return data.get(position).getItemType();
  }

  public void insertData(T data, int position) {
    if (getData() != null) getData().add(position, data);
  }

  @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    ensureInflater();
    try {
      int layoutResId = layoutIds.get(viewType);
      // SparseIntArray returns 0 for an unregistered type, so such a type still inflates the empty
      // layout.
      if (layoutResId == 0) layoutResId = R.layout.layout_item_empty;
      View view = inflater.inflate(layoutResId, parent, false);
      Class viewHolderClass = (Class<? extends BaseRecyclerViewHolder>) viewHolderClasses.get(viewType);
      // An unregistered type gives a null class. The cache lookup then misses, the null check
      // below skips reflection, and the method logs and returns an EmptyViewHolder.
      Constructor<? extends BaseRecyclerViewHolder> constructor = constructorCache.get(viewHolderClass);
      if (constructor != null) {
        constructor.setAccessible(true);
        return (VH) constructor.newInstance(view);
      }
      if (viewHolderClass != null) {
        try {
          // Holder classes need a public constructor taking only a View. Without one, the
          // NoSuchMethodException is printed and the method falls through to the empty holder.
          constructor = viewHolderClass.getConstructor(View.class);
          constructor.setAccessible(true);
          constructorCache.put(viewHolderClass, constructor);
          return (VH) constructor.newInstance(view);
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
        }
      }
    } catch (java.lang.InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (Exception exception) {
      // Exceptions not caught above, such as a failed inflate or cast, return the empty holder at
      // once without logging.
      return (VH) new EmptyViewHolder(inflater.inflate(R.layout.layout_item_empty, parent, false));
    }
    Log.e("BaseAdapter", "null viewHolder viewType = " + viewType);
    return (VH) new EmptyViewHolder(inflater.inflate(R.layout.layout_item_empty, parent, false));
  }

  @Override public void onBindViewHolder(VH holder, int position) {
    if (position >= data.size()) return;
    holder.onBindView(context, holder, data.get(position), position);
  }

  @Override public void onBindViewHolder(VH holder, int position, List<Object> payLoads) {
    if (position >= data.size()) return;
    // A null or empty payload list means a full rebind. Otherwise the holder's payload overload
    // gets the partial update.
    if (payLoads == null || payLoads.isEmpty()) {
      onBindViewHolder(holder, position);
      return;
    }
    holder.onBindView(context, holder, data.get(position), position, payLoads);
  }

  public void setData(List<T> data) {
    this.data = data;
  }

  public final void ensureInflater() {
    if (inflater == null) inflater = LayoutInflater.from(context);
  }
}

/*
 * Drives a RecyclerView from a list of entities whose getItemType value picks both a layout and a
 * ViewHolder subclass, registered in pairs through addItemType. onCreateViewHolder inflates the
 * registered layout and builds the holder reflectively through its public View constructor,
 * caching that constructor in a map shared by every adapter instance. A missing registration or a
 * reflection failure yields an EmptyViewHolder instead. Binding is handed to the holder's
 * onBindView, and positions past the end of the list are skipped. None of the data-changing
 * methods notify the RecyclerView, so callers must do that themselves.
 */
package com.ralrobex.notificationmodule.list.base.adapter;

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
import com.ralrobex.notificationmodule.list.base.entity.ListItemTypeEntity;
import com.ralrobex.notificationmodule.list.base.viewholder.BaseRecyclerViewHolder;
import com.ralrobex.notificationmodule.list.base.viewholder.EmptyViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView的基础适配器
 */
public abstract class BaseRecyclerAdapter<T extends ListItemTypeEntity, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    public List<T> data;
    public LayoutInflater inflater;
    //缓存ViewHolder的Class对应的构造方法,避免每次创建都通过反射查找
    public static final Map<Class<? extends BaseRecyclerViewHolder>, Constructor<? extends BaseRecyclerViewHolder>> constructorCache = new LinkedHashMap<>();
    //默认条目类型
    public int emptyViewType = 0;
    // 条目的每种条目类型布局集合(这个集合的作用是根据条目类型,获取该类型的布局)
    public SparseIntArray layoutResIds = new SparseIntArray();

    /**
     * Maps each item type to the ViewHolder class registered with it; it is read only in
     * onCreateViewHolder, where a missing entry leads to an EmptyViewHolder.
     */
    public SparseArrayCompat viewHolderClasses = new SparseArrayCompat();

    /**
     * Type 0 is registered here with the empty layout and EmptyViewHolder, so a later
     * addItemType(0, ...) replaces that default.
     */
    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        initInflater();
        addItemType(emptyViewType, R.layout.layout_item_empty, EmptyViewHolder.class);
    }

    /**
     * Creates the inflater once from context; onCreateViewHolder calls this again so inflation
     * still works if inflater is null at that point.
     */
    public final void initInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
    }

    public void addData(T entity) {
        data.add(entity);
    }

    /**
     * Registering the same type twice keeps only the last layout and class, since both sparse
     * arrays overwrite by key.
     */
    public void addItemType(int type, @LayoutRes int layoutResId, Class<? extends BaseRecyclerViewHolder> viewHolderClass) {
        // 在layoutResIds 这是type类型对应的布局id
        layoutResIds.put(type, layoutResId);
        // 存放viewHolderClass,待从反射中拿到该class的构造的VH
        viewHolderClasses.put(type, viewHolderClass);
    }


    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list end report the empty type, which maps them to the empty layout
        // and holder.
        if(position >= data.size()) {
            return emptyViewType;
        }
        return data.get(position).getItemType();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        initInflater();
        try {
            // SparseIntArray returns 0 for an unregistered type, which is treated as having no
            // layout and replaced by the empty one.
            int layoutId = layoutResIds.get(viewType);
            if (layoutId == 0) {
                layoutId = R.layout.layout_item_empty;
            }

            View view = inflater.inflate(layoutId, parent, false);

            // 借助反射拿到指定的条目的类型对应的ViewHolder的子类的构造方法
            Class viewHolderClz = (Class) viewHolderClasses.get(viewType);
            // The cache is keyed by class, so every adapter building the same holder class shares
            // one constructor lookup; a null class gives a null lookup and skips both branches.
            Constructor<BaseRecyclerViewHolder> constructor = (Constructor<BaseRecyclerViewHolder>) constructorCache.get(viewHolderClz);
            if (constructor != null) {
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            }
            if (viewHolderClz != null) {
                try {
                    // getConstructor： 只能拿到共有的
                    constructor = viewHolderClz.getConstructor(View.class);
                    // constructor 拿到构造方法,如果是私有的,你就不能访问,因此你需要忽略私有的权限问题
                    constructor.setAccessible(true);
                    // The constructor is cached only after getConstructor succeeds; a holder
                    // without a public (View) constructor throws NoSuchMethodException, which is
                    // printed before falling through to the empty holder below.
                    constructorCache.put(viewHolderClz, constructor);
                    return (VH) constructor.newInstance(view);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
//      反射失败，实例化失败
        } catch (IllegalAccessException e) {
            e.printStackTrace();
//      没有实例化的权限
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure, such as an error thrown by inflate, returns an empty holder at
            // once without writing the log line.
            return (VH) new EmptyViewHolder(inflater.inflate(R.layout.layout_item_empty, parent, false));
        }

        // Reached when the type has no registered class, when getConstructor failed, or when
        // construction threw one of the reflection exceptions above.
        Log.e("BaseAdapter", "null viewHolder viewType = " + viewType);
        return (VH) new EmptyViewHolder(inflater.inflate(R.layout.layout_item_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        //防止越界
        if (position >= data.size()) {
            return;
        }

        // The holder receives itself as the holder argument, along with the entity at this
        // position.
        holder.onBindView(context, holder, data.get(position), position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        //防止静态数据越界崩溃
        if (position >= data.size()) {
            return;
        }
        // Non-empty payloads go to the holder's partial-bind overload; no payloads means a full
        // rebind through the two-argument method.
        if (payloads != null && !payloads.isEmpty()) {
            holder.onBindView(context, holder, data.get(position), position, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Inserts without notifying the RecyclerView; position must lie between 0 and the list size,
     * or the list throws.
     */
    public void insertData(T t, int position) {
        if(getData() != null) {
            getData().add(position, t);
        }
    }
}

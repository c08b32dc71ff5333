/*
 * Registers two row kinds with BaseRecyclerAdapter. For each kind, the item type chooses which
 * layout is inflated and which view holder class binds the row.
 */
package com.ralrobex.cleanmodule.list.adapter;

import android.content.Context;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.list.base.adapter.BaseRecyclerAdapter;
import com.ralrobex.cleanmodule.list.base.entity.ListItemTypeEntity;
import com.ralrobex.cleanmodule.list.base.viewholder.BaseRecyclerViewHolder;
import com.ralrobex.cleanmodule.list.viewholder.OwnFunctionViewHolder;
import com.ralrobex.cleanmodule.list.viewholder.WasteCleanViewHolder;

import java.util.List;

/**
 * The app's list adapter: item type 1 is an OwnFunction row, 3 a junk category.
 */
public class RecyclerViewListAdapter extends BaseRecyclerAdapter<ListItemTypeEntity, BaseRecyclerViewHolder> {

    @SuppressWarnings("unchecked")
    public RecyclerViewListAdapter(Context context, List<? extends ListItemTypeEntity> data) {
        // The unchecked cast lets a list of any ListItemTypeEntity subtype be passed in. It holds
        // only while items are read through the entity interface, because adding an entity of
        // another class would break the caller's typed list.
        super(context, (List<ListItemTypeEntity>) data);
        // Any other item type, such as 2, is unregistered and gets the EmptyViewHolder.
        addItemType(1, R.layout.item_own_function, OwnFunctionViewHolder.class);
        addItemType(3, R.layout.item_waste_clean, WasteCleanViewHolder.class);
    }
}

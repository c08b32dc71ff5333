package com.ralrobex.layoutmodule.list;

import android.content.Context;

import com.ralrobex.cleanmodule.list.adapter.RecyclerViewListAdapter;
import com.ralrobex.cleanmodule.list.entity.CleanFunction;
import com.ralrobex.layoutmodule.R;

import java.util.ArrayList;

/**
 * Function rows of the home lists; their item type is the layout style: 2 a grid cell, 6 a list row.
 */
public class CleanRecycleViewAdapter extends RecyclerViewListAdapter {

    public CleanRecycleViewAdapter(Context context, ArrayList<CleanFunction> data) {
        super(context, data);
        addItemType(2, R.layout.item_clean_function_grid, CleanFunctionViewHolder.class);
        addItemType(6, R.layout.item_clean_function_list, CleanFunctionViewHolder.class);
    }
}

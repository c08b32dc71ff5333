/*
 * RecyclerView that configures itself from XML attributes. layoutType 1 gives a vertical list, and
 * any other value gives a vertical grid with gridSize columns, 3 by default. The constructor
 * creates the item list, and initLayout then builds the adapter over it. setData refills that same
 * list and notifies the existing adapter rather than replacing it.
 */
package com.ralrobex.layoutmodule.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ralrobex.cleanmodule.list.adapter.RecyclerViewListAdapter;
import com.ralrobex.cleanmodule.list.entity.CleanFunction;
import com.ralrobex.layoutmodule.R;

import java.util.ArrayList;

/**
 * 通用功能列表
 */
public class CleanRecyclerView extends RecyclerView {

    public int gridSize;
    public int layoutType = 1; //1:LinearLayout,其他:GridLayout
    public ArrayList<CleanFunction> items;
    public RecyclerViewListAdapter adapter;

    public CleanRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CleanRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * items must exist before initLayout runs, because the adapter is built from it there.
     */
    public CleanRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new ArrayList<>();
        initLayout(context, attrs);
    }

    public final void initLayout(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CleanRecyclerView);
        // Missing attributes fall back to a grid size of 3 and layout type 1. The null attrs
        // passed by the one-argument constructor also yields these defaults.
        gridSize = typedArray.getInteger(R.styleable.CleanRecyclerView_gridSize, 3);
        layoutType = typedArray.getInteger(R.styleable.CleanRecyclerView_layoutType, 1);
        // recycle hands the TypedArray back for reuse, so it must come after the last attribute
        // read.
        typedArray.recycle();

        if (layoutType == 1) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setAutoMeasureEnabled(true);
            this.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, gridSize);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            gridLayoutManager.setAutoMeasureEnabled(true);
            this.setLayoutManager(gridLayoutManager);
        }

        // A fixed size lets RecyclerView skip remeasuring itself when item contents change. With
        // nested scrolling off, an enclosing scroll container does not receive nested scroll
        // events from this list.
        this.setHasFixedSize(true);
        this.setNestedScrollingEnabled(false);
        adapter = new CleanRecycleViewAdapter(context, items);
        setAdapter(adapter);
    }

    public void setData(ArrayList<CleanFunction> dataList) {
        // Clearing and refilling keeps the same list object. A null dataList throws from addAll
        // after the list is already cleared, before the adapter is notified.
        items.clear();
        items.addAll(dataList);
        adapter.notifyDataSetChanged();
    }
}

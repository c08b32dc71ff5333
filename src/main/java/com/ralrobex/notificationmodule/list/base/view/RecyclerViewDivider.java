/*
 * getItemOffsets reserves dividerHeight pixels after each child, below it in a vertical list and
 * to its right otherwise, and onDraw paints that gap with paint. Both branch on orientation, so it
 * has to match the layout manager's LinearLayoutManager.VERTICAL or HORIZONTAL value.
 */
package com.ralrobex.notificationmodule.list.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每个条目后画一条给定颜色资源的线；竖直列表的线可左右缩进
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    public Context context;
    public int orientation;
    public Paint paint = new Paint();
    public int dividerHeight = 1;
    public int leftOffset;
    public int rightOffset;

    public RecyclerViewDivider(Context context, int orientation, @ColorRes int colorRes) {
        this.context = context;
        this.orientation = orientation;
        setDividerColor(colorRes);
    }

    /**
     * Resolved once through the stored context into the paint's colour.
     */
    public void setDividerColor(@ColorRes int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public void setDividerHeight(int px) {
        dividerHeight = px;
    }

    public void setHorizontalOffset(int left, int right) {
        leftOffset = left;
        rightOffset = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The last item gets the gap too, so the list ends with a line.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Walks attached children only, so lines are drawn for the rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // With 16 px padding on each side, leftOffset 12, rightOffset 0 and a 400 px wide
                // list, the line runs from x = 28 to x = 384.
                canvas.drawRect(parent.getPaddingLeft() + leftOffset, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - rightOffset, child.getBottom() + dividerHeight, paint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}

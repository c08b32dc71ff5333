/*
 * Hands the home page its CleanViewHolder, always a new LayoutViewHolder wrapping the given root
 * view.
 */
package com.ralrobex.layoutmodule.utils;

import android.view.View;

import com.ralrobex.layoutmodule.viewholder.CleanViewHolder;
import com.ralrobex.layoutmodule.viewholder.LayoutViewHolder;

public class LayoutGenerator {

    public static CleanViewHolder getLayoutViewHolder(View root) {
        return new LayoutViewHolder(root);
    }
}

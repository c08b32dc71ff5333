/*
 * Renders one junk-category row from a WasteCleanCategory: icon, title and size text, then either
 * a looping loading GIF or the detail line, chosen by isCleaningNow.
 */
package com.ralrobex.cleanmodule.list.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.list.base.viewholder.BaseRecyclerViewHolder;
import com.ralrobex.cleanmodule.model.WasteCleanCategory;

public class WasteCleanViewHolder extends BaseRecyclerViewHolder<WasteCleanCategory> {

    public ImageView iconView;
    public TextView titleView;
    public TextView detailView;
    public ImageView progressView;

    public WasteCleanViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title);
        detailView = itemView.findViewById(R.id.detail);
        progressView = itemView.findViewById(R.id.progress_img);
    }

    @Override
    public void onBindView(Context context, RecyclerView.ViewHolder holder, WasteCleanCategory bean, int position) {
        // bean is dereferenced without a check, so callers must pass a non-null item.
        iconView.setImageResource(bean.iconResId);
        titleView.setText(bean.title);
        detailView.setText(bean.detail);
        // Both branches set both visibilities, so a recycled row that was cleaning does not keep
        // its spinner once its new item is idle; Glide loads the GIF into progressView only while
        // cleaning.
        if (bean.isCleaningNow) {
            progressView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.icon_file_cleam_item_loading)
                    .into(progressView);
        } else {
            progressView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(bean.detail);
        }
    }
}

/*
 * Looks up the widgets of a cleaning screen once and switches them between a "needs cleaning" look
 * and a "cleaned" look. Each state either paints one background on the scroll root (nested layout)
 * or paints the top, bottom and in-between parts separately. It then picks random status text from
 * string arrays and toggles the clean button and the ad container. Other methods fill the three
 * recycler lists from data generators keyed by a layout style option and attach click listeners.
 * Every method except onBind uses fields that stay null until onBind has run; the constructor runs
 * it.
 */
package com.ralrobex.layoutmodule.viewholder;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.cleanmodule.ads.AdInvoker;
import com.ralrobex.layoutmodule.R;
import com.ralrobex.layoutmodule.list.CleanRecyclerView;
import com.ralrobex.layoutmodule.utils.CleanListDataGenerator;
import com.ralrobex.layoutmodule.utils.FuncListDataGenerator;
import com.ralrobex.layoutmodule.utils.ResourceUtil;
import com.ralrobex.layoutmodule.utils.TencentListDataGenerator;

public class LayoutViewHolder implements CleanViewHolder {

    public NestedScrollView nestedScrollView;
    public RelativeLayout rl_toppart;
    public ImageView iv_status_image;
    public TextView tv_status_text;
    public TextView btn_clean;
    public ImageView iv_setting;
    public LinearLayout ll_bottom_part;
    public LinearLayout ll_between_top_and_bottom_part;
    public CleanRecyclerView rv_extra_func;
    public CleanRecyclerView rv_clean;
    public LinearLayout ad_container;
    public CleanRecyclerView tencentList;


    /**
     * Binds at construction so the view fields are set before any state or list method
     * dereferences them.
     */
    public LayoutViewHolder(View itemView) {
        onBind(itemView);
    }

    @Override
    public void onBind(View itemView) {
        // Each lookup yields null if the layout lacks that id. Later methods use these fields
        // without null checks, except for ad_container in setCleanedView.
        nestedScrollView = itemView.findViewById(R.id.nsv_root);
        rl_toppart=itemView.findViewById(R.id.rl_toppart);
        iv_status_image = itemView.findViewById(R.id.iv_status_image);
        tv_status_text=itemView.findViewById(R.id.tv_status_text);
        btn_clean=itemView.findViewById(R.id.btn_clean);
        iv_setting = itemView.findViewById(R.id.iv_setting);
        ll_bottom_part = itemView.findViewById(R.id.ll_bottom_part);
        ll_between_top_and_bottom_part = itemView.findViewById(R.id.ll_between_top_and_bottom_part);
        rv_extra_func = itemView.findViewById(R.id.rv_extra_func);
        rv_clean = itemView.findViewById(R.id.rv_clean);
        ad_container = itemView.findViewById(R.id.ad_container);
        tencentList = itemView.findViewById(R.id.rv_tecent_clean);
    }

    @Override
    public void setNeedCleanView(boolean isNestedLayout, Context context) {
        // In the split layout the in-between strip gets the same drawable in both states; only the
        // top and bottom backgrounds differ.
        if (isNestedLayout) {
            nestedScrollView.setBackgroundResource(R.drawable.waste_need_total_back);
        } else {
            rl_toppart.setBackgroundResource(R.drawable.waste_need_toppart_back);
            ll_bottom_part.setBackgroundResource(R.drawable.waste_need_bottompart_back);
            ll_between_top_and_bottom_part.setBackground(context.getResources().getDrawable(R.drawable.icon_between_top_and_bottom));
        }

        iv_status_image.setImageResource(R.drawable.waste_need_top_icon);
        // The text is chosen at random from the array, so calling this again can show a different
        // message.
        tv_status_text.setText(ResourceUtil.getRandomStringFromArray(R.array.array_need_clean_desc));
        tv_status_text.setTextColor(context.getResources().getColor(R.color.waste_need_status_text_color));
        btn_clean.setVisibility(View.VISIBLE);
        btn_clean.setText(ResourceUtil.getRandomStringFromArray(R.array.array_btn_need_clean_text));
        btn_clean.setTextColor(context.getResources().getColor(R.color.btn_need_clean_text_color));
        btn_clean.setBackgroundResource(R.drawable.btn_clean_back);
        // Clearing and hiding the container discards any ad loaded in the cleaned state, so the
        // empty-container check in setCleanedView passes and an ad loads again next time.
        // INVISIBLE keeps the container's space in the layout.
        ad_container.removeAllViews();
        ad_container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setCleanedView(boolean isNestedLayout,Context context) {
        if (isNestedLayout) {
            nestedScrollView.setBackgroundResource(R.drawable.waste_cleaned_total_back);
        } else {
            rl_toppart.setBackgroundResource(R.drawable.waste_cleaned_toppart_back);
            ll_bottom_part.setBackgroundResource(R.drawable.waste_cleaned_bottompart_back);
            ll_between_top_and_bottom_part.setBackground(context.getResources().getDrawable(R.drawable.icon_between_top_and_bottom));
        }

        iv_status_image.setImageResource(R.drawable.waste_cleaned_top_icon);
        tv_status_text.setText(ResourceUtil.getRandomStringFromArray(R.array.array_cleaned_desc));
        tv_status_text.setTextColor(context.getResources().getColor(R.color.waste_cleaned_status_text_color));
        // GONE also removes the button's space, unlike the INVISIBLE used for the ad container.
        btn_clean.setVisibility(View.GONE);
        // An ad is requested only when the container is empty, so repeated calls in the cleaned
        // state do not load a second ad.
        if(ad_container!=null&&ad_container.getChildCount()==0){
            ad_container.removeAllViews();
            ad_container.setVisibility(View.VISIBLE);
            AdInvoker.loadInnerAd(ad_container);
        }
    }

    @Override
    public void renderFunctionListLayout(int layoutStyleOption) {
        rv_extra_func.setData(FuncListDataGenerator.getFuncListData(layoutStyleOption));
    }

    @Override
    public void renderCleanListLayout(boolean isNeedToCleanSystem,boolean isNeedToCleanAdvert,int layoutStyleOption) {
        // The third generator argument is always true here; only the two flags and the style
        // option vary.
        rv_clean.setData(CleanListDataGenerator.getCleanListData(isNeedToCleanSystem,isNeedToCleanAdvert,true,layoutStyleOption));
    }

    @Override
    public void setSettingClick(View.OnClickListener onClickListener) {
        iv_setting.setOnClickListener(onClickListener);
    }

    @Override
    public void setCleanClick(View.OnClickListener onClickListener) {
        btn_clean.setOnClickListener(onClickListener);
    }

    @Override
    public void showTencentCleanList(boolean isShowList, int layoutStyleOption) {
        // Data is set only when the list is shown, so a hidden list keeps whatever data it last
        // had.
        if(isShowList){
            tencentList.setVisibility(View.VISIBLE);
            tencentList.setData(TencentListDataGenerator.getTencentListData(layoutStyleOption));
        }else{
            tencentList.setVisibility(View.GONE);
        }
    }
}

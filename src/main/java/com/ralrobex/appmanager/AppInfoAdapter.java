/*
 * Binds one AppInfo to a row of the app list: icon, label, version with an optional size suffix,
 * and uninstall and open buttons that act on that row's package. The rows come from the list the
 * activity passes to refreshAdapter.
 */
package com.ralrobex.appmanager;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AppInfoAdapter extends BaseAdapter<AppInfo> {
    public Activity activity;

    public AppInfoAdapter(Activity activity, int layoutId, @Nullable Object tag) {
        super(activity, layoutId, tag);
        this.activity = activity;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void bind(@NonNull BaseViewHolder holder, AppInfo appInfo, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_image);
        TextView textView = (TextView) holder.getView(R.id.item_name);
        TextView uninstall = (TextView) holder.getView(R.id.tv_uninstall);
        TextView open = (TextView) holder.getView(R.id.tv_open);
        TextView appSize = (TextView) holder.getView(R.id.tv_app_version_and_size);
        imageView.setImageDrawable(appInfo.getIcon());
        textView.setText(appInfo.getAppName());
        // The size suffix is added only while usage-stats access holds, checked anew for each row;
        // version 1.2 gives "1.2 | " followed by the formatted size, or just "1.2" without access.
        appSize.setText(appInfo.getVersionName()+(AppSizeUtil.INSTANCE.checkUsageStats(activity)?" | "+AppSizeUtil.INSTANCE.size(AppSizeUtil.INSTANCE.getAppSize(mContext, appInfo.getPackageName())):""));
        // Listeners are set again on every bind so a recycled row acts on the package it currently
        // shows.
        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSizeUtil.INSTANCE.uninstall(activity, appInfo.getPackageName());
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSizeUtil.INSTANCE.openApkFromPackage(mContext, appInfo.getPackageName());
            }
        });
    }
}

/*
 * Drives a RecyclerView of installed apps in which each row has a switch marking the app as
 * checked for the notification white list. Each switch's state is read from a per-package boolean
 * preference. Toggling a switch writes that boolean, updates the in-memory checkedPackages list
 * and saves the whole list as JSON under notification_selected_app_package. Row taps and long
 * presses are forwarded by position to an optional OnRecyclerViewListener, and the constructor and
 * refreshData copy the given lists into the adapter's own lists.
 */
package com.ralrobex.notificationmodule.installapplist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.bean.InstalledAppInfo;
import com.ralrobex.notificationmodule.utils.PrefsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 通知白名单App列表
 */
public class AppListAdapter extends RecyclerView.Adapter {

    public static final String TAG = "AppListAdapter";
    public ArrayList<InstalledAppInfo> appInfos = new ArrayList<InstalledAppInfo>();
    public Context context;
    /**
     * Packages switched on, seeded from the constructor argument. The whole list is saved as JSON
     * after each toggle, and add does not filter duplicates.
     */
    public ArrayList<String> checkedPackages = new ArrayList<String>();
    public OnRecyclerViewListener listener;

    public AppListAdapter(Context context, ArrayList<InstalledAppInfo> appInfos, ArrayList<String> checkedPackages) {
        this.context = context;
        if (appInfos != null) {
            for (int i = 0; i < appInfos.size(); i++) {
                this.appInfos.add(appInfos.get(i));
            }
        }
        if (checkedPackages != null) {
            for (int i = 0; i < checkedPackages.size(); i++) {
                this.checkedPackages.add(checkedPackages.get(i));
            }
        }

    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        Log.d(TAG, "onBindViewHolder, position: " + position + ", viewHolder: " + viewHolder);
        InstalledAppViewHolder appViewHolder = (InstalledAppViewHolder) viewHolder;
        appViewHolder.position = position;
        InstalledAppInfo installedAppInfo = appInfos.get(position);
        appViewHolder.nameView.setText(installedAppInfo.getAppName());
        appViewHolder.iconView.setImageDrawable(installedAppInfo.getAppIcon());
        // The listener is cleared before setChecked, so restoring a recycled row's switch does not
        // fire the previous binding's listener and rewrite preferences.
        appViewHolder.switchView.setOnCheckedChangeListener(null);
        // The checked state comes from the boolean preference keyed by the package name, not from
        // checkedPackages.
        if (isAppChecked(installedAppInfo.getPackageName())) {
            appViewHolder.switchView.setChecked(true);
        } else {
            appViewHolder.switchView.setChecked(false);
        }
        appViewHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the position captured when this row was bound.
                InstalledAppInfo toggledApp = appInfos.get(position);
                if (isChecked) {
                    checkedPackages.add(toggledApp.getPackageName());
                    saveCheckStatus(true, context, toggledApp.getPackageName());
                } else {
                    checkedPackages.remove(toggledApp.getPackageName());
                    saveCheckStatus(false, context, toggledApp.getPackageName());
                }
                // The whole list is re-saved after every toggle. For example, with ["a"] checked,
                // switching b on saves ["a","b"] and switching a off then saves ["b"].
                saveCheckedAppList(context, checkedPackages);
                String appJson = PrefsUtils.getString(context, "notification_selected_app_package","");
                Log.e(TAG, " >>>>>> checked app <<<<<<\n" + appJson + "\n\n");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
       Log.d(TAG,"onCreateViewHolder, viewType: " + viewType);
        // The view is inflated without a parent, so its layout params are set by hand to fill the
        // width and wrap the height.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_app_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new InstalledAppViewHolder(view);
    }

    /**
     * Clears the adapter's own list and refills it from the argument. A null argument leaves it
     * empty.
     */
    public void refreshData(ArrayList<InstalledAppInfo> appInfos) {
        if (this.appInfos != null) {
            this.appInfos.clear();
        }
        if (appInfos != null) {
            for (int i = 0; i < appInfos.size(); i++) {
                this.appInfos.add(appInfos.get(i));
            }
        }
    }

    /**
     * Reads the boolean stored under the package name itself as the key, defaulting to false.
     */
    public final boolean isAppChecked(String packageName) {
        return PrefsUtils.getBoolean(context,packageName,false);
    }



    /**
     * Serializes the list with Gson into one string preference. AppListCollectedActivity reads it
     * back with a TypeToken for ArrayList<String>.
     */
    public static void saveCheckedAppList(Context context, ArrayList<String> selectedAppPkgList) {
        PrefsUtils.putString(context, "notification_selected_app_package", new Gson().toJson(selectedAppPkgList));
    }

    /**
     * For three fixed package names, this also sets a separate "<package>.exist" flag to true,
     * whether the switch turned on or off. It then stores isChecked under the package name.
     */
    public static void saveCheckStatus(boolean isChecked, Context context, String package_name) {
        if ("com.tencent.mobileqq".equals(package_name)) {
            PrefsUtils.putBoolean(context, "com.tencent.mobileqq.exist", true);
        } else if ("com.tencent.mm".equals(package_name)) {
            PrefsUtils.putBoolean(context, "com.tencent.mm.exist", true);
        } else if ("com.sina.weibo".equals(package_name)) {
            PrefsUtils.putBoolean(context, "com.sina.weibo.exist", true);
        }
        PrefsUtils.putBoolean(context, package_name, isChecked);
    }

    public void setOnRecyclerViewListener (OnRecyclerViewListener listener){
        this.listener=listener;
    }

    class InstalledAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView nameView;
        public ImageView iconView;
        public Switch switchView;
        public View rootView;
        /**
         * Set in onBindViewHolder and passed to the listener on click or long click.
         */
        public int position;

        public InstalledAppViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.notification_app_list_name_tv);
            iconView = itemView.findViewById(R.id.notification_app_list_icon);
            switchView = itemView.findViewById(R.id.notification_app_list_switch);
            rootView = itemView.findViewById(R.id.notification_app_list_root_view);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener!=null){
                listener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns the listener's answer, so the listener decides whether the long press is
            // consumed. Without a listener, the long press is not consumed.
            if (listener!=null){
                return listener.onItemLongClick(position);
            }
            return false;
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnRecyclerViewListener {
        // 点击事件
        void onItemClick(int position);

        // 长按事件,有返回值
        boolean onItemLongClick(int position);
    }
}

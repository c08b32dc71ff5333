/*
 * Screen that lists installed apps with white-list switches. onCreate starts a looping Lottie
 * loading animation, sets up the back button and a vertical RecyclerView with an inset divider,
 * and loads the saved checked-package list from its JSON preference. It then takes the app list
 * from NotifyManager.installedAppInfoEntities, sorts it with InstalledAppInfo.compareTo and hands
 * both lists to AppListAdapter. onResume hides the loading view, so it shows only until the screen
 * first resumes, and row taps show a toast with the app name.
 */
package com.ralrobex.notificationmodule.installapplist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.bean.InstalledAppInfo;
import com.ralrobex.notificationmodule.list.base.view.RecyclerViewDivider;
import com.ralrobex.notificationmodule.notifyclean.NotifyManager;
import com.ralrobex.notificationmodule.utils.DensityUtils;
import com.ralrobex.notificationmodule.utils.PrefsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class AppListCollectedActivity extends FragmentActivity implements View.OnClickListener,AppListAdapter.OnRecyclerViewListener{
    public static final String TAG = "AppListCollectedActivity";
    public ImageView backButton;
    public RecyclerView recyclerView;
    public AppListAdapter adapter;
    public LottieAnimationView loadingView;
    public ArrayList<String> selectedPackages;
    public ArrayList<InstalledAppInfo> installedAppInfos;

    /**
     * Cancels the animation, hides the view and drops the reference, so later calls do nothing.
     * Both onResume and onDestroy rely on this.
     */
    public final void hideLoading() {
        if (loadingView != null) {
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
            loadingView = null;
        }
    }

    /**
     * Requires loadingView to be bound already. onCreate calls this right after findViewById.
     */
    public final void showLoading() {

        loadingView.useHardwareAcceleration();/*硬件加速*/
        loadingView.setAnimation("app_list_loading.json");
        loadingView.loop(true);

        // 通过反射设置 LottieAnimationView 的内部字段
        try {
            // Sets the private field named j on LottieAnimationView to true by reflection. Any
            // failure is printed, and the animation still plays.
            Field field = LottieAnimationView.class.getDeclaredField("j");
            field.setAccessible(true);
            field.set(loadingView, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingView.playAnimation();
    }


    @Override
    public void onClick(View v) {
        if (backButton.getId() == v.getId()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app_list);
        loadingView = this.findViewById(R.id.notification_app_list_loading_lav);
        showLoading();
        backButton = this.findViewById(R.id.notification_app_list_title_back_iv);
        backButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.notification_installed_app_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewDivider divider = new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.color.notification_app_list_view_divider);
        divider.setDividerColor(R.color.notification_app_list_view_divider);
        divider.setDividerHeight(DensityUtils.dp2px(this, 0.6f));
        // Dividers start 66dp in from the left edge and run to the right edge.
        divider.setHorizontalOffset(DensityUtils.dp2px(this, 66f), 0);
        recyclerView.addItemDecoration(divider);
        recyclerView.setHasFixedSize(true);

        String appJson = PrefsUtils.getString(this, "notification_selected_app_package","");
        // An empty string is the default when nothing has been saved, which gives an empty
        // selection list.
        if (!"".equals(appJson)) {
            selectedPackages = new Gson().fromJson(appJson, new TypeToken<ArrayList<String>>() {
            }.getType());
        } else {
            selectedPackages = new ArrayList<String>();
        }
        // Uses the list held statically by NotifyManager, so the sort below reorders that shared
        // list in place.
        installedAppInfos = NotifyManager.installedAppInfoEntities;
        if (installedAppInfos==null){
            installedAppInfos=new ArrayList<InstalledAppInfo>();
            Log.e(TAG,"................................. "+ "LIST IS NULL ................................." );
        }else {
            // Orders by sortId, then by initial with "#" last, then by app name.
            Collections.sort(installedAppInfos);
            Log.e(TAG,"................................. "+ "LIST SIZE IS "+installedAppInfos.size()+" ................................." );
        }

        adapter = new AppListAdapter(this, installedAppInfos, selectedPackages);
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLoading();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes installedAppInfos, which the adapter copied after sorting, so the toast
        // names the tapped row's app.
        Toast.makeText(this,installedAppInfos.get(position).getAppName(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Long presses are not consumed.
        return false;
    }
}

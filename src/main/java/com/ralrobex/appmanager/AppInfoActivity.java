/*
 * Lists the installed apps that are neither system apps nor updated system apps, with a header
 * showing how many there are and, when usage-stats access is granted, their combined size. The
 * list is rebuilt from PackageManager on create, on every resume and after a successful uninstall,
 * and each rebuild is pushed into the one adapter. Without that access the activity sends the user
 * to the permission setting and shows a button to go there again.
 */
package com.ralrobex.appmanager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AppInfoActivity extends BaseAppCompatActivity {
    public AppInfoAdapter adapter;
    public List<AppInfo> appInfos;
    public RecyclerView recyclerView;
    public TextView permissionButton;
    public TextView sizeText;


    /**
     * Builds a fresh list on each call; if any step throws, the error is only printed and the apps
     * collected up to that point are returned, so a failure on the third app yields just the first
     * two kept entries.
     */
    public final List<AppInfo> loadAppInfos() {
        List<AppInfo> appInfos = new ArrayList<>();
        try {
            List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            for (PackageInfo packageInfo : packageInfos) {
                if (isSystemApp(packageInfo)) {
                    continue;
                }
                AppInfo appInfo = new AppInfo();
                appInfo.setAppName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
                appInfo.setPackageName(packageInfo.packageName);
                appInfo.setVersionName(packageInfo.versionName);
                appInfo.setIcon(packageInfo.applicationInfo.loadIcon(getPackageManager()));
                Log.i("packageInfos", String.valueOf(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString()));
                appInfos.add(appInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appInfos;

    }

    /**
     * FLAG_SYSTEM is bit 0, so masking yields either 0 or 1 and the equality test holds; apps
     * flagged as updated system apps are excluded as well.
     */
    public final boolean isSystemApp(PackageInfo packageInfo) {
        boolean isSysApp = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
        boolean isSysUpd = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
        return isSysApp || isSysUpd;
    }

    @Override
    public int layoutResource() {
        return R.layout.activity_app_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the uninstall screen reports RESULT_OK; any exception during the
        // reload is swallowed and the old rows stay.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppSizeUtil.REQUEST_CODE_UNINSTALL) {

                try {
                    appInfos = loadAppInfos();
                    adapter.refreshAdapter(appInfos);

                } catch (Exception e) {
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls setContentView, so the findViewById calls below depend on it
        // running first.
        super.onCreate(savedInstanceState);
        appInfos = loadAppInfos();

        recyclerView = findViewById(R.id.rv_app_list);
        permissionButton = findViewById(R.id.tv_open_permission);
        sizeText=findViewById(R.id.tv_app_size_and_rom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AppInfoAdapter(this, R.layout.item_app_list, "APP_MANAGE_LIST");
        Log.i("packageInfos", String.valueOf(appInfos.size()));
        recyclerView.setAdapter(adapter);
        if (AppSizeUtil.INSTANCE.checkUsageStats(this)){
            adapter.refreshAdapter(appInfos);
            // Sum of per-app sizes as reported by AppSizeUtil, formatted by its size method for
            // the header.
            long rom=0;
            for (AppInfo appInfo:appInfos
                 ) {
                rom=rom+AppSizeUtil.INSTANCE.getAppSize(this,appInfo.getPackageName());
            }
            sizeText.setText("软件数量："+appInfos.size()+"   占用："+AppSizeUtil.INSTANCE.size(rom));
            permissionButton.setVisibility(View.GONE);
        }else {
            // Without usage-stats access no sizes are computed, and the header shows only the
            // count.
            AppSizeUtil.INSTANCE.openUsagePermissionSetting(this);
            sizeText.setText("软件数量："+appInfos.size());
            permissionButton.setVisibility(View.VISIBLE);
        }

        initListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on return from the settings screen, so access granted
        // there shows up here as a size total and a hidden button.
        appInfos=loadAppInfos();
        long rom=0;
        try {
            adapter.refreshAdapter(appInfos);
            for (AppInfo appInfo:appInfos
                    ) {
                rom=rom+AppSizeUtil.INSTANCE.getAppSize(this,appInfo.getPackageName());
            }
            sizeText.setText("软件数量："+appInfos.size()+"   占用："+AppSizeUtil.INSTANCE.size(rom));
            permissionButton.setVisibility(View.GONE);
        } catch (Exception e) {
            // If refreshing or summing throws, the header keeps its previous text and the
            // permission button is shown.
            permissionButton.setVisibility(View.VISIBLE);
        }
    }

    public void initListener() {
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSizeUtil.INSTANCE.openUsagePermissionSetting(AppInfoActivity.this);
            }
        });


    }


}

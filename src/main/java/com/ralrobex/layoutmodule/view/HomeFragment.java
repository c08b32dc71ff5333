/*
 * Abstract home screen. When its view is created, it shows the battery level in a wave view and
 * fills two recycler lists with generated clean items and extra-function items. A handler loop
 * then refreshes the battery level every 5 seconds until the view is destroyed. Subclasses use
 * useOneList to decide whether function items are appended to the clean list or shown in their own
 * list, and they supply both layout types. onResume recomputes the memory and CPU flags, rebuilds
 * the clean list, and passes WasteToolsManager.isWasteClean to updateCleanView.
 */
package com.ralrobex.layoutmodule.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralrobex.cleanmodule.list.entity.CleanFunction;
import com.ralrobex.cleanmodule.presenter.manager.WasteToolsManager;
import com.ralrobex.cleanmodule.view.base.BaseFragment;
import com.ralrobex.layoutmodule.R;
import com.ralrobex.layoutmodule.list.CleanRecyclerView;
import com.ralrobex.layoutmodule.utils.CleanListDataGenerator;
import com.ralrobex.layoutmodule.utils.FuncListDataGenerator;

import java.util.ArrayList;

/**
 * 首页Fragment
 */
public abstract class HomeFragment extends BaseFragment {

    /**
     * These public fields are assigned in initView and stay null until onViewCreated has run.
     */
    public WaterWaveView waterWaveView;
    public CleanRecyclerView cleanRecyclerView; // 清理列表
    public CleanRecyclerView extraFuncRecyclerView; // 附加功能列表
    /**
     * Self-rescheduling loop: each message updates the wave and posts the next one 5000 ms later,
     * until onDestroyView removes it. The handler binds to the looper of the thread that creates
     * the fragment.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        /**
         * 每5秒刷新一次电量进度
         */
        @Override
        public boolean handleMessage(Message msg) {
            if (waterWaveView != null) {
                // If the fragment is detached, getActivity() returns null;
                // getCurrentBatteryPercent then catches the resulting exception and reports 20.
                waterWaveView.setProgress(getCurrentBatteryPercent(getActivity()));
            }

            mHandler.sendEmptyMessageDelayed(0, 5000);
            return false;
        }
    });

    public static int getCurrentBatteryPercent(Context context) {
        try {
            // A null receiver makes registerReceiver return the sticky battery intent without
            // registering anything. The raw "level" extra is used directly as the percent, without
            // dividing by "scale". A missing extra gives 0, and a null intent throws, which the
            // catch turns into 20.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return batteryIntent.getIntExtra("level", 0);
        } catch (Exception e) {
            return 20;
        }

    }


    /**
     * 是否使用一个列表显示
     */
    public abstract boolean useOneList();

    /**
     * 获取清理页布局样式
     */
    public abstract int getCleanListLayoutType();

    /**
     * 获取ExtraFunc功能页布局样式
     */
    public abstract int getFuncListLayoutType();

    /**
     * 设置需要显示清理的View - 当手机内容有垃圾需要清理的情况下
     */
    public final void setNeedCleanView() {

    }

    /**
     * 设置无需清理的View - 当手机内容暂无需要清理的情况下
     */
    public final void setCleanedView() {

    }

    /**
     * 设置列表数据
     */
    public ArrayList getCleanListData(boolean isMemoryHigh, boolean isCpuHigh, int layoutType) {

        // When the lists are merged, clean items come first and function items follow. Both sets
        // are built with the clean list's layout type, and funcData is fetched even when it is not
        // appended.
        ArrayList data = CleanListDataGenerator.getCleanListData(isMemoryHigh, isCpuHigh, true, layoutType);
        ArrayList<CleanFunction> funcData = FuncListDataGenerator.getFuncListData(layoutType);
        if (useOneList()) {
            // 当使用一个列表显示时，把附加功能的数据也显示在Clean列表上
            data.addAll(funcData);
        }
        return data;
    }

    public ArrayList getFuncListData(int layoutType) {
        return FuncListDataGenerator.getFuncListData(layoutType);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isMemoryHigh = WasteToolsManager.isMemoryHigh(getContext());
        boolean isCpuHigh = WasteToolsManager.isCpuHigh(getContext());
        if (cleanRecyclerView != null) {
            // Only the clean list is rebuilt on resume; the separate function list keeps the data
            // it was given in initView.
            cleanRecyclerView.setData(getCleanListData(isMemoryHigh, isCpuHigh, getCleanListLayoutType()));
        }

        updateCleanView(WasteToolsManager.isWasteClean());
    }

    /**
     * 初始化View
     */
    private void initView(View rootView) {
        waterWaveView = rootView.findViewById(R.id.waterWaveView);
        // Sets the first value right away, because the loop's first refresh comes only 5 seconds
        // later.
        waterWaveView.setProgress(getCurrentBatteryPercent(getActivity()));
        waterWaveView.startWave();
        // onDestroyView clears pending messages, so a recreated view starts a single new loop
        // rather than a second one.
        mHandler.sendEmptyMessageDelayed(0, 5000);
        cleanRecyclerView = rootView.findViewById(R.id.rv_clean);
        extraFuncRecyclerView = rootView.findViewById(R.id.rv_extra_func);

        boolean isMemoryHigh = WasteToolsManager.isMemoryHigh(getContext());
        boolean isCpuHigh = WasteToolsManager.isCpuHigh(getContext());

        cleanRecyclerView.setData(getCleanListData(isMemoryHigh, isCpuHigh, getCleanListLayoutType()));
        // In one-list mode the function items are already in the clean list, so the extra list
        // gets no data.
        if (!useOneList()) {
            extraFuncRecyclerView.setData(getFuncListData(getFuncListLayoutType()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the battery refresh; initView starts it again with the next view.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Routes the flag to one of the two final hooks: true calls setNeedCleanView and false calls
     * setCleanedView.
     */
    public final void updateCleanView(boolean isClean) {
        if (isClean) {
            setNeedCleanView();
        } else {
            setCleanedView();
        }
    }
}

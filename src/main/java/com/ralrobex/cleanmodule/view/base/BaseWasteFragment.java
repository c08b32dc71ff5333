/*
 * Home-page fragment base. On each resume it reads memory and CPU state from WasteToolsManager and
 * passes them, with fixed counts of 2 apps and 4 functions, to the subclass render hooks, then
 * picks the needs-clean or cleaned view. Views are bound in initView once the view exists.
 * Cleaning starts from toWasteClean, or again when a permission result with the clean request code
 * arrives.
 */
package com.ralrobex.cleanmodule.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.base.arouterconfig.ARouterUtil;
import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.presenter.manager.JumpManager;
import com.ralrobex.cleanmodule.presenter.manager.WasteToolsManager;

public abstract class BaseWasteFragment extends BaseFragment {


	public abstract void setCleanedView();

	public abstract void setNeedCleanView();

	public abstract void renderCleanList(boolean showMemory, int memoryNum, boolean showCpu, int cpuNum, int appNum);

	/**
	 * @param appListNum 由调用者传入页面列表数量
	 */
	public abstract void renderFunctionList(int appListNum);

	/**
	 * True shows the needs-clean view and false the cleaned view; onResume passes
	 * WasteToolsManager.isWasteClean().
	 */
	public final void updateCleanView(boolean isClean) {
		if (isClean) {
			setNeedCleanView();
		} else {
			setCleanedView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 清理所需权限的请求码
		if (requestCode == Constant.REQUEST_PERMISSION_CODE) {
			// Called whatever grantResults contain, once the request code matches.
			WasteToolsManager.clickCleanWaste(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean memoryFlag = WasteToolsManager.isMemoryHigh(getContext());
		int memoryNum = WasteToolsManager.getMemory(getContext());
		boolean cpuFlag = WasteToolsManager.isCpuHigh(getContext());
		int cpuNum = WasteToolsManager.getCpuTemperature(getContext());
		// The app count 2 and the function count 4 are fixed here, not computed.
		renderCleanList(memoryFlag, memoryNum, cpuFlag, cpuNum, 2);
		renderFunctionList(4);
		updateCleanView(WasteToolsManager.isWasteClean());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	public void toSetting() {
		Params params = new Params();
		params.setTitle("关于");
		// The settings page class is resolved from its router path and opened with the title 关于.
		JumpManager.openActivity(getActivity(), ARouterUtil.getClassByPath("/clean/page/SettingsActivity"),params);
	}

	public void toWasteClean() {
		WasteToolsManager.clickCleanWaste(getActivity());
	}

	public abstract void initView(View view);
}

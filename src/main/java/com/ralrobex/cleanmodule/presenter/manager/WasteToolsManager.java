/*
 * Static entry points for the cleaning features: CPU and memory status checks, click handlers that
 * open the cooling, memory-cleaning and waste-scan pages, and a ten-minute throttle for waste
 * scanning. getCpuTemperature prefers CPUUtils' fake reading when it returns one. The memory
 * methods swap in MemoryUtils' fake percent only when real usage exceeds 60. The throttle is a
 * timestamp in the "cleanMaster" preferences: changeWasteClean records the current time and
 * isWasteClean measures against it.
 */
package com.ralrobex.cleanmodule.presenter.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.base.arouterconfig.ARouterUtil;
import com.ralrobex.cleanmodule.App;
import com.ralrobex.cleanmodule.model.Target;
import com.ralrobex.cleanmodule.presenter.utils.CPUUtils;
import com.ralrobex.cleanmodule.presenter.utils.MemoryUtils;

/**
 * 对外提供垃圾清理的相关方法
 */
public class WasteToolsManager {

    /**
     * The file name and key are shared by isWasteClean and changeWasteClean; renaming either loses
     * the stored time, so the next check reads 0 and returns true.
     */
    public static final String PREFS_FILE = "cleanMaster";
    public static final String PREFS_KEY_WASTE_CLEAN_TIME = "wasteCleanTime";

    /**
     * 判断CPU的占用率：true-高占用，false-非高占用
     *
     * @param context 上下文
     * @return true ：占用率高，false：占用率不高
     */
    public static boolean isCpuHigh(Context context) {
        if (context == null) {
            return false;
        }

        // Apart from the null-context guard, the decision is delegated entirely to CPUUtils.
        return CPUUtils.needCoolDownCpu(context);
    }

    /**
     * 得到当前的cpu温度
     *
     * @param context 上下文
     * @return cpu温度 单位（℃）
     */
    public static int getCpuTemperature(Context context) {
        if (context == null) {
            return 0;
        }

        int temperature = 0;
        // The value from getFakeCpuTemp wins, and getCpuTemp is read only when it is null. If both
        // are null the result is 0. intValue truncates, so 41.8 becomes 41.
        Double ret = CPUUtils.getFakeCpuTemp(context);
        if (ret == null) {
            ret = CPUUtils.getCpuTemp();
        }
        if (ret != null) {
            temperature = ret.intValue();
        }
        return temperature;
    }

    /**
     * 判断内存占用率：true-高占用，false-非高占用
     *
     * @param context 上下文
     * @return true ：占用率高，false：占用率不高
     */
    public static boolean isMemoryHigh(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        int percent = 0;
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(context);
        if (memoryInfo != null) {
            long avail = memoryInfo.availMem;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Used share of RAM, computed in long before the cast. E.g. availMem 1.5 GB of
                // totalMem 4 GB gives 150/4 = 37 after integer division, so percent is 63.
                // totalMem needs API 16, so older devices keep 0 and return false.
                percent = 100 - (int) (avail * 100 / memoryInfo.totalMem);
                //假数据
                Double fakeMemoryPercent = MemoryUtils.getFakeMemoryPercent(context);
                if (fakeMemoryPercent != null) {
                    // The fake value replaces only readings above 60, e.g. a real 63 with fake
                    // 45.0 becomes 45 and the method returns false; a real 50 stays whatever the
                    // fake is.
                    if (percent > 60) {
                        percent = fakeMemoryPercent.intValue();
                    }
                }

                // The comparison is strict, so exactly 60 counts as not high.
                if (percent > 60) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 得到当前的内存占用率
     *
     * @param context 上下文
     * @return 内存占用率 单位（%）
     */
    public static int getMemory(Context context) {
        if (context == null) {
            return 0;
        }

        // Uses the same computation as isMemoryHigh without the threshold, so the two agree only
        // if changed together; null context, missing info or API below 16 give 0.
        int percent = 0;
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(context);

        if (memoryInfo != null) {
            long avail = memoryInfo.availMem;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                percent = 100 - (int) (avail * 100 / memoryInfo.totalMem);
                //假数据
                Double memFake = MemoryUtils.getFakeMemoryPercent(context);
                if (memFake != null) {
                    if (percent > 60) {
                        percent = memFake.intValue();
                    }
                }
            }
        }
        return percent;
    }

    /**
     * 点击了-手机降温
     *
     * @param context 上下文
     */
    public static void clickCoolCpu(Context context) {
        // Goes through JumpManager's "coolcpu" branch, which opens the cleaning page with its own
        // fixed title.
        Target target = new Target();
        target.setType("coolcpu");
        JumpManager.jump(context, target);
    }

    /**
     * 点击了-清理内存
     *
     * @param context 上下文
     */
    public static void clickCleanMemory(Context context) {
        Target target = new Target();
        target.setType("cleanmemory");
        JumpManager.jump(context, target);
    }

    /**
     * 点击了-垃圾清理
     *
     * @param context 上下文
     */
    public static void clickCleanWaste(Context context) {
        // Unlike the other click methods, this starts the waste-scan page directly rather than
        // through JumpManager, and context is not checked for null.
        context.startActivity(new Intent(context, ARouterUtil.getClassByPath("/clean/page/WasteScanActivity")));
    }

    public static final int REQUEST_CODE_CHOOSE_IMG = 3001;
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 3002;

    /**
     * 是否需要进行扫描式清理
     *
     * @return true 距离上次清理时间大于 DEFAULT_WASTE_CLEAN_TIME
     */
    public static boolean isWasteClean() {
        // 10 * 60 * 1000 = 600000 ms. A clean 9 minutes ago gives 540000, not above the limit, so
        // false; with no stored time lastTime is 0 and the result is true.
        long DEFAULT_WASTE_CLEAN_TIME = 10 * 60 * 1000;//十分钟
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        long lastTime = preferences.getLong(PREFS_KEY_WASTE_CLEAN_TIME, 0);
        return System.currentTimeMillis() - lastTime > DEFAULT_WASTE_CLEAN_TIME;
    }

    /**
     * 更改 垃圾清理 时间，供外部调用
     */
    public static void changeWasteClean() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREFS_KEY_WASTE_CLEAN_TIME, currentTime);
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // isWasteClean call right after already sees the new time.
        editor.apply();
    }

}

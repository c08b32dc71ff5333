/*
 * Routes screen navigation through ARouter. Each navigate variant builds a Postcard from a path,
 * attaches PageParams and StatsParams as Parcelables under the two EXTRA keys or a Bundle, and
 * applies intent flags unless the -1 sentinel is given. It then navigates, passing an Activity and
 * request code when a result is wanted. On construction, the lazily created singleton reads
 * ARouter's internal Warehouse routes map by reflection into the companion field that
 * getClassByPath queries. Two helpers skip ARouter and start activities with plain Intents.
 */
package com.base.arouterconfig

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.base.common.tools.rom.utils.RomUtils
import com.base.config.multiapps.params.PageParams
import com.base.config.multiapps.params.StatsParams

class ARouterManager {

    companion object {

        const val EXTRA_PAGE_PARAMS = "EXTRA_PAGE_PARAMS"
        const val EXTRA_STATS_PARAMS = "EXTRA_STATS_PARAMS"

        /**
         * Volatile together with the double null check in getInstance lets only one instance be
         * created across threads, and lets other threads see it fully built.
         */
        @Volatile
        private var instance: ARouterManager? = null

        @JvmStatic
        fun getInstance(): ARouterManager {
            if (instance == null) {
                synchronized(ARouterManager::class.java) {
                    if (instance == null) {
                        instance = ARouterManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * Only the constructor's reflection sets this; it stays null until an instance exists or
         * if that reflection fails.
         */
        var routes: HashMap<String, RouteMeta>? = null
    }

    /**
     * When routes is null or the path is unknown, toString on the null result gives the text
     * "null" rather than a null value.
     */
    fun getClassByPath(path: String): String = routes?.get(path)?.destination?.name.toString()

    init {
        try {
            val wareHouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
            val fields = wareHouse.declaredFields
            fields.forEach {
                Log.i("Accessibility", "${it.name}")
            }
            // Warehouse.routes is not public, so it is made accessible and read as a static field
            // with a null receiver; any exception leaves routes null.
            val routes = wareHouse.getDeclaredField("routes")
            routes.isAccessible = true
            val obj = routes.get(null)
            ARouterManager.routes = obj as HashMap<String, RouteMeta>
        } catch (e: Exception) {

        }

    }

    /**
     * 初始化
     */
    fun init(application: Application?) {
        ARouter.init(application)
    }

    /**
     * 路由跳转
     */
    @JvmOverloads
    fun navigate(path: String?, pageParams: PageParams?, statsParams: StatsParams? = null, flag: Int = -1) {
        val postcard = ARouter.getInstance().build(path)
        if (pageParams != null) {
            postcard.withParcelable(EXTRA_PAGE_PARAMS, pageParams)
        }
        if (statsParams != null) {
            postcard.withParcelable(EXTRA_STATS_PARAMS, statsParams)
        }
        // -1 means no flags are set; otherwise withFlags replaces whatever flags the postcard had.
        if (flag != -1) {
            postcard.withFlags(flag)
        }
        postcard.navigation()
    }

    fun navigate(path: String?, statsParams: StatsParams?) {
        navigate(path, null, statsParams)
    }

    fun navigate(activity: Activity, path: String?, bundle: Bundle?, requestCode: Int) {
        navigate(activity, path, bundle, -1, requestCode)
    }

    fun navigate(activity: Activity, path: String?, bundle: Bundle?, flag: Int = -1, requestCode: Int) {

        val postcard = ARouter.getInstance().build(path)

        if (bundle != null) {
            postcard.with(bundle)
        }

        if (flag != -1) {
            postcard.withFlags(flag)
        }

        postcard.navigation(activity, requestCode)
    }

    fun navigate(path: String?) {
        ARouter.getInstance().build(path).navigation()
    }

    fun navigateWithFlagsAndBundle(path: String?, bundle: Bundle?, vararg flags: Int) {
        val postcard = ARouter.getInstance().build(path)
        // Each flag is OR-ed in with addFlags, so several combine; with no flags the postcard
        // keeps its defaults.
        flags.forEach { it ->
            postcard.addFlags(it)
        }
        postcard.with(bundle).navigation()
    }

    fun startActivityForResult(activity: Activity, path: String, requestCode: Int) {
        // Uses an implicit Intent whose action is the package name, a dot, then path, e.g.
        // com.example plus OPEN gives com.example.OPEN.
        activity.startActivityForResult(Intent(activity.packageName + "." + path), requestCode)
    }

    fun startActivityForResult(activity: Activity?, path: String?, pageParams: PageParams?,
                               statsParams: StatsParams?, flag: Int, requestCode: Int) {

        val postcard = ARouter.getInstance().build(path)

        if (pageParams != null) {
            postcard.withParcelable(EXTRA_PAGE_PARAMS, pageParams)
        }

        if (statsParams != null) {
            postcard.withParcelable(EXTRA_STATS_PARAMS, statsParams)
        }

        if (flag != -1) {
            postcard.withFlags(flag)
        }

        postcard.navigation(activity, requestCode)
    }

    fun jumpActivityByComponentName(context: Context, componentName: String) {
        val intent = Intent()
        // Resolves the class name inside the caller's own package.
        intent.component = ComponentName(context.packageName, componentName)
        context.startActivity(intent)
    }

    fun jumpToAccessibilityGuideActivity(activity: Activity, ref: String?, requestCode: Int) {
        val bundle = Bundle()
        // The bundle carries a fixed count of 1 and the caller's ref, which may be null.
        bundle.putInt("count", 1)
        bundle.putString("ref", ref)
        // Only MIUI and Huawei ROMs have a guide route; on any other ROM nothing starts and no
        // result comes back for requestCode.
        if (RomUtils.checkIsMiuiRom()) {
            ARouterManager.getInstance().navigate(activity, "/accessibilityxmperm/page/xmperm", bundle, requestCode)
        } else if (RomUtils.checkIsHuaweiRom()) {
            ARouterManager.getInstance().navigate(activity, "/accessibilityhwperm/page/hwperm", bundle, requestCode)
        }
    }

}

package com.ralrobex.cleanmodule.view.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.ralrobex.cleanmodule.App
import com.ralrobex.cleanmodule.R

abstract class Base2Activity : AppCompatActivity() {
    var TAG: String = Base2Activity::class.java.simpleName
    private var statusBarBackground: View? = null


    override fun getBaseContext(): Context {
        // The base context is null until attachBaseContext runs, so App.getInstance() is returned
        // in that window.
        return super.getBaseContext() ?: App.getInstance();
    }

    open fun statusBarBackgroundResource(): Int {
        return R.drawable.bg_base_status_bar
    }

    open fun statusBarColor(): Int {
        // Zero means no colour, so a fully transparent colour cannot be asked for here. This is
        // read only when statusBarBackgroundResource() returns 0.
        return 0
    }

    open fun isLightMode(): Boolean {
        return false
    }

    fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        }
        if (isLightMode()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The system status bar background view is found only after the decor view has laid out,
        // so the lookup waits for the first layout.
        if (statusBarBackgroundResource() != 0) {
            window.decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (statusBarBackground == null) {
                        val id = resources.getIdentifier("statusBarBackground", "id", "android")
                        statusBarBackground = window.findViewById(id)
                    }
                    if (statusBarBackground != null) {
                        statusBarBackground?.setBackgroundResource(statusBarBackgroundResource())
                    }
                    // The listener removes itself after the first call, so the background is set
                    // once per initStatusBar call.
                    window.decorView.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            if (statusBarColor() != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//颜色
                    window?.statusBarColor = statusBarColor()
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set before initStatusBar and the hooks, so subclasses can find their views.
        // The hooks run as beforeBinding, initPage, initData, then updatePage.
        setContentView(layout())
        initStatusBar()
        beforeBinding()
        initPage()
        initData()
        updatePage()

    }

    open fun beforeBinding() {

    }

    abstract fun layout(): Int

    abstract fun initData()
    abstract fun updatePage()
    abstract fun initPage()

    // The platform build this compiles against has a hidden Context.destroy(), so this hook overrides it.
    override fun destroy() {}

    override fun onDestroy() {
        super.onDestroy()

        destroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()

    }

    open fun refreshByMsg(msgType: String) {

    }


}

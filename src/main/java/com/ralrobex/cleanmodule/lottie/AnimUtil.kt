package com.ralrobex.cleanmodule.lottie

import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import java.io.File

object AnimUtil {
    fun setLottie(ctx: Context, mLottie: LottieAnimationView?, json: String, folder: String, isLoop: Boolean) {
        // Both paths resolve under the app-private "assets" directory, so folder and json are
        // names relative to it.
        val dataFile = File(ctx.getDir("assets", Context.MODE_PRIVATE).absolutePath + File.separator + folder)
        val jsonFile = File(ctx.getDir("assets", Context.MODE_PRIVATE).absolutePath + File.separator + json)
        mLottie?.clearAnimation()
        mLottie?.useHardwareAcceleration()
        mLottie?.loop(isLoop)
        try {
            // Lottie's auto-play flag, looked up by its shrunk field name
            val autoPlayField = LottieAnimationView::class.java.getDeclaredField("j")
            autoPlayField.isAccessible = true
            // A missing field or failed set is only logged, and a null view makes set throw too,
            // so loading below still runs.
            autoPlayField.set(mLottie, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LottieUtils.loadAnimation(mLottie, dataFile, jsonFile)
    }
}

/*
 * Reads and clears the system clipboard through ClipboardManager. Both functions return early when
 * the context is null or the service isn't a ClipboardManager.
 */
package com.tordador.collect.utils

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils

object ClipUtils {
    /**
     * 清空所有的剪贴板数据
     */
    @JvmStatic
    fun clearAllClipData(ctx: Context?) {
        if (ctx == null) {
            return
        }
        val clipboardManager: ClipboardManager =
            ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // Any exception from these calls, including the !! when there is no primary clip, is
        // printed and swallowed, so the caller sees no failure.
        try {
            //存入剪切板类
            clipboardManager.primaryClip = clipboardManager.primaryClip!!
            //清空文本
            clipboardManager.text = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取剪贴板，返回剪贴板中文本数据
     */
    @JvmStatic
    fun getClipBoard(ctx: Context?): ArrayList<String> {
        val list = ArrayList<String>()
        if (ctx == null) {
            return list
        }
        val clipboardManager = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.primaryClip!!.itemCount > 0) {
            // 获取剪贴板中的文本
            for (i: Int in 0 until clipboardManager.primaryClip!!.itemCount) {
                // A clip item with null text ends the loop, so later items are skipped: items "a",
                // "", (no text), "b" yield ["a"].
                val text = clipboardManager.primaryClip!!.getItemAt(i).text ?: break
                val string = text.toString()
                if (!TextUtils.isEmpty(string)) {
                    list.add(string)
                }
            }
        }
        return list
    }
}

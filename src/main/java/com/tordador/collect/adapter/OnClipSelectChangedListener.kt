package com.tordador.collect.adapter

import com.tordador.collect.bean.ClipDataBean

/**
 * Told when a row's check mark is toggled.
 */
interface OnClipSelectChangedListener {
    fun onDataSelectedChanged(position: Int, bean: ClipDataBean)
}

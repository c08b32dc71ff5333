/*
 * Integer message codes for list events: full load, single insert, partial delete and clear all.
 */
package com.tordador.collect.constant

object ClipMessage {
    // 全部数据加载完成
    const val MSG_LOAD_ALL: Int = 0

    // 插入一条新的数据
    const val MSG_INSERT_NEW: Int = 1

    // 删除部分数据
    const val MSG_SOME_DELETE: Int = 2

    // 清空所有数据
    const val MSG_DELETE_CLIENT: Int = -1
}

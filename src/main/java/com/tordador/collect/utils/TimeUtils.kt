package com.tordador.collect.utils

import com.base.common.tools.other.TimeUtil

object TimeUtils {
    /**
     * 距今时间的文字描述，如"刚刚"、"3分钟前"
     */
    @JvmStatic
    fun formatCommentTime(time: Long): String {
        return TimeUtil.getTime(time)
    }
}

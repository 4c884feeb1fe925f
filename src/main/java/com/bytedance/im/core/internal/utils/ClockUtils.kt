package com.bytedance.im.core.internal.utils

/**
 * The client's clock (ImContext.clockUtils); reset at logout.
 */
interface ClockUtils {
    fun reset()
}

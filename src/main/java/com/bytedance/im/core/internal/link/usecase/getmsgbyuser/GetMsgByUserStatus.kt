/*
 * Defines two integer status codes, 1 and 2, as companion constants.
 */
package com.bytedance.im.core.internal.link.usecase.getmsgbyuser

/**
 * 获取用户消息状态枚举
 */
internal class GetMsgByUserStatus {
    companion object {
        const val PENDING = 1    // 等待中
        const val ONGOING = 2    // 进行中
    }
}

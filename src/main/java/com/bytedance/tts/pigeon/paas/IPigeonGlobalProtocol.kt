/*
 * Declares the global callback that reports a tab badge by its name, count and dot type.
 */
package com.bytedance.tts.pigeon.paas

import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol

/**
 * 全局Api，与会话列表相关的回调
 */
interface IPigeonGlobalProtocol : IPigeonEventProtocol {

    fun onTabBadgeEvent(name: String, number: Int, dotType: Int)

}

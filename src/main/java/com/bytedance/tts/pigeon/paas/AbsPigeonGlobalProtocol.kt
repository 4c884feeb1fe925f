/*
 * Gives global session-list listeners an empty onTabBadgeEvent default, so subclasses only have to
 * supply gecPigeon.
 */
package com.bytedance.tts.pigeon.paas

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.protocol.AbsPigeonEventProtocol

/**
 * 全局Api，与会话列表相关的回调
 */
abstract class AbsPigeonGlobalProtocol : AbsPigeonEventProtocol(), IPigeonGlobalProtocol {
    abstract override val gecPigeon: GECPigeon
    override fun onTabBadgeEvent(name: String, number: Int, dotType: Int) {
    }
}

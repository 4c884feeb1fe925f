/*
 * Gives a base class whose queue handlers do nothing, so a subclass overrides only the events it
 * uses. The login events go to AbsPigeonEventProtocol's handling, and each subclass still has to
 * supply gecPigeon.
 */
package com.selralin.seller.business.chatting.pigeon.list.protocol

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.protocol.AbsPigeonEventProtocol
import seller.seller_conversation.UnassignedConversationInfo

/**
 * AbsConversationListProtocol
 *
 * 扩展 [IConversationListProtocol] 与 [GECPigeon] 时可选用此类快速上手, 缺点是无法获取编译器告警
 *
 */

abstract class AbsConversationListProtocol : AbsPigeonEventProtocol(), IConversationListProtocol {
    /**
     * Stays abstract, so each concrete subclass must provide the GECPigeon instance.
     */
    abstract override val gecPigeon: GECPigeon
    /**
     * The qualifier picks AbsPigeonEventProtocol's version over the interface's empty default.
     */
    override fun onBizAccountLoginEvent(hasLogin: Boolean) = super<AbsPigeonEventProtocol>.onBizAccountLoginEvent(hasLogin)
    override fun onPigeonIMAccountLoginEvent(hasLogin: Boolean) = super<AbsPigeonEventProtocol>.onPigeonIMAccountLoginEvent(hasLogin)
    /**
     * Both queue handlers are empty defaults that drop the event.
     */
    override fun onConversationQueueSyncEvent(unassignedConversationInfo: UnassignedConversationInfo, add: Boolean) {}

    override fun onShopQueueInfoEvent(unassignedCount: Int, chatsTodayCount: Int) {}
}

/*
 * Fans conversation-list events out from one container to every registered component. The two
 * login events go to BasePigeonContainer's own handling. The two queue events are each passed,
 * with their arguments unchanged, to every component in componentList, in list order. When
 * componentList is empty, the queue events do nothing.
 */
package com.selralin.seller.business.chatting.pigeon.list.container

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.BasePigeonContainer
import com.selralin.seller.business.chatting.pigeon.list.protocol.IConversationListProtocol
import seller.seller_conversation.UnassignedConversationInfo

/**
 * Container that forwards conversation list events to each of its components.
 *
 */
class ConversationListContainer(
    override val gecPigeon: GECPigeon
) : BasePigeonContainer<IConversationListProtocol>(), IConversationListProtocol {
    /**
     * BasePigeonContainer and IConversationListProtocol both supply this method, so Kotlin needs
     * the super<BasePigeonContainer> qualifier to choose the base class version.
     */
    override fun onBizAccountLoginEvent(isLogin: Boolean) = super<BasePigeonContainer>.onBizAccountLoginEvent(isLogin)
    override fun onPigeonIMAccountLoginEvent(isLogin: Boolean) = super<BasePigeonContainer>.onPigeonIMAccountLoginEvent(isLogin)
    /**
     * Returns Unit, because with and forEach produce no value.
     */
    override fun onConversationQueueSyncEvent(unassignedConversationInfo: UnassignedConversationInfo, add: Boolean) = with(componentList) {
        forEach {
            it.onConversationQueueSyncEvent(unassignedConversationInfo, add)
        }
    }

    override fun onShopQueueInfoEvent(unassignedCount: Int, chatsTodayCount: Int) = with(componentList) {
        forEach {
            it.onShopQueueInfoEvent(unassignedCount, chatsTodayCount)
        }
    }

}

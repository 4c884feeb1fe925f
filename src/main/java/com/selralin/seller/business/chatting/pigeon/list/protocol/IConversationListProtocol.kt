/*
 * Declares the conversation-list event contract. It gives empty defaults, marked @MainThread, to
 * the two inherited login events, and it requires every implementer to handle the two queue
 * events.
 */
package com.selralin.seller.business.chatting.pigeon.list.protocol

import androidx.annotation.MainThread
import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol
import seller.seller_conversation.UnassignedConversationInfo

/**
 * Pigeon events plus the conversation queue events of the conversation list.
 *
 */
interface IConversationListProtocol : IPigeonEventProtocol {

    @MainThread
    override fun onBizAccountLoginEvent(isLogin: Boolean) {
    }

    @MainThread
    override fun onPigeonIMAccountLoginEvent(isLogin: Boolean) {
    }

    /**
     * Has no body, so every implementer must define it. ConversationListContainer passes the add
     * flag on unchanged.
     */
    fun onConversationQueueSyncEvent(unassignedConversationInfo: UnassignedConversationInfo, add: Boolean)

    fun onShopQueueInfoEvent(unassignedCount: Int, chatsTodayCount: Int)

}

/*
 * Syncs unassigned conversations from the general (1102) and other (1103) queues into the
 * conversation list container. Each message is parsed into a conversation, mapped to unassigned
 * conversation info and flagged by queue. A general-queue message also raises a tab badge on the
 * global container. Nothing happens in single-customer mode.
 */
package com.selralin.seller.business.chatting.pigeon.component.command

import mapper.toUnassignedConversationInfo
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.findContainerFrom
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.selralin.seller.business.chatting.pigeon.list.container.ConversationListContainer
import conversation2.ConversationMessageParser
import app.operator.OperatorManager
import websocket.WsChannelMsg

class ConversationQueueCommandComponent(override val gecPigeon: GECPigeon) :
    AbsPigeonGlobalProtocol() {

    /**
     * A null enabled state counts as single-customer, which suppresses all queue sync.
     */
    private fun isSingleCustomer() =
        OperatorManager.enabledState.value ?: true

    override fun onWSReceiveMsgEvent(wsChannelMsg: WsChannelMsg) {
        // 1102: general queue, 1103: other queue sync
        if (wsChannelMsg.method == 1102 ||
            wsChannelMsg.method == 1103
        ) {
            val conversation = ConversationMessageParser.parseConversation(wsChannelMsg)
            if (conversation != null && isSingleCustomer().not()) {
                val isGeneralQueue = wsChannelMsg.method == 1102
                findContainerFrom(this, ConversationListContainer::class.java)
                    ?.onConversationQueueSyncEvent(
                        unassignedConversation = conversation.toUnassignedConversationInfo(),
                        isGeneralQueue = isGeneralQueue
                    )

                if (isGeneralQueue) {
                    // The badge is raised only for the general queue; a 1103 message updates the
                    // list alone.
                    findContainerFrom(this, PigeonGlobalContainer::class.java)?.onTabBadgeEvent(
                        "im",
                        1,
                        2
                    )
                }
            }
        }
    }
}

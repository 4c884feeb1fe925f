/*
 * Refreshes the hybrid card of one message, then re-renders the view model's latest messages. It
 * stores a loading copy of the system message's card info and an invalid status in the shared card
 * store. The scope argument is unused.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.tts.hybrid.card.model.state.CardLoadStatus
import com.selralin.seller.business.chatting.conversation_detail.model.message.system.SystemMessage
import com.selralin.seller.business.chatting.conversation_detail.v2.hybrid.HybridCardStatus
import com.selralin.seller.business.chatting.conversation_detail.v2.hybrid.HybridCardStore

import kotlinx.coroutines.CoroutineScope

class UpdateHybridCardInfoBlock constructor(private val systemMessage : SystemMessage, private val messageID : Long,  private val viewModel : ConversationDetailViewModelV2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Mark the card as loading and invalidate its cached state so it is rendered again
        val hybridCardInfo = systemMessage.cardInfo.copy(status = CardLoadStatus.LOADING.value)
        // Both store maps use the message ID as a decimal string as their key, so ID 42 becomes
        // "42" in each.
        HybridCardStore.cardInfos.put(messageID.toString(), hybridCardInfo)
        HybridCardStore.cardStatuses.put(messageID.toString(), HybridCardStatus.State.INVALID)
        // With no latest messages, the store updates above still take effect, but nothing is
        // re-rendered.
        val currentList = viewModel.latestMessages ?: return
        viewModel.renderMessages(currentList)
    }

}

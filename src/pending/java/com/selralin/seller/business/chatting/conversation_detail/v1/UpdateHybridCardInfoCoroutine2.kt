/*
 * Marks one hybrid card as loading in the shared HybridCardCache maps, then re-renders the model's
 * message list so the change shows. Both maps are keyed by the card id as a string. The coroutine
 * scope passed in is not used.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.tts.base.ui.widget.state.LoadState
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.CardMessage2
import com.selralin.seller.business.chatting.conversation_detail.v1.data.HybridCardCache
import com.selralin.seller.business.chatting.conversation_detail.v1.data.HybridCardState
import kotlinx.coroutines.CoroutineScope

internal class UpdateHybridCardInfoCoroutine2(
    private val card: CardMessage2,
    private val cardId: Long,
    private val model: ConversationDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Mark the card as loading, invalidate its status and re-render the message list.
        val cardMessage = card.cardInfo.copy(
            loadStatus = LoadState.LOADING.value
        )
        // The loading copy replaces any earlier entry for this id, while card.cardInfo itself is
        // left as it was.
        HybridCardCache.hybridCardMap[cardId.toString()] = cardMessage
        HybridCardCache.hybridCardStatusMap[cardId.toString()] =
            HybridCardState.CardStatus.INVALID
        val list = ConversationDetailViewModel.messageListOf(model)
        // With no message list, only the cache changes and nothing is rendered.
        if (list != null) {
            ConversationDetailViewModel.renderList(model, list)
        }
    }
}

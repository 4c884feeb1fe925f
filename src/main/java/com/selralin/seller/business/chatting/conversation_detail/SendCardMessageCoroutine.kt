/*
 * Builds a card message extra from the card type and content, the conversation's pigeonUid and the
 * sender role. It sends the card at once if the conversation is loaded. Otherwise it asks the view
 * model to reopen the conversation and hands over the send wrapped in a retry block.
 */
package com.selralin.seller.business.chatting.conversation_detail

import com.bytedance.tts.pigeon.model.CardMessageExtra
import kotlinx.coroutines.CoroutineScope
import pigeon.switchflow.PigeonHolder

internal class SendCardMessageCoroutine(
    private val cardType: String,
    private val cardContent: String,
    private val model: ConversationDetailViewModel,
    private val placeholderKey: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pigeonUid = model.getUiConversation()?.pigeonUid ?: ""
        val role = PigeonHolder.pigeonDepend.senderRole()
        // A null key falls back to the voucher card placeholder.
        val placeholder = placeholderKey ?: "im_voucher_workbench_placeholder_voucher_card2"
        val extra = CardMessageExtra(cardType, cardContent, pigeonUid, role, placeholder)
        val block: suspend () -> Unit = SendCardMessageBlock(model, extra)
        if (!ConversationDetailViewModel.isConversationLoaded(model)) {
            ConversationDetailViewModel.reopenConversationFor(model, SendCardRetryBlock(block))
        } else {
            block()
        }
    }
}

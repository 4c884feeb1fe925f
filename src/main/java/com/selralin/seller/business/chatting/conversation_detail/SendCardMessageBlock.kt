/*
 * A deferred action that sends the prepared card extra through the view model's message API,
 * passing null first.
 */
package com.selralin.seller.business.chatting.conversation_detail

import com.bytedance.tts.pigeon.model.CardMessageExtra

internal class SendCardMessageBlock(
    private val model: ConversationDetailViewModel,
    private val extra: CardMessageExtra
) : suspend () -> Unit {
    override suspend fun invoke() {
        ConversationDetailViewModel.getMessageApi(model).sendCardMessage(null, extra)
    }
}

/*
 * A deferred action that sends one stored message through the view model's message API.
 */
package com.selralin.seller.business.chatting.conversation_detail

import chat3.Message2

internal class SendMessageBlock(
    private val model: ConversationDetailViewModel,
    private val message: Message2
) : suspend () -> Unit {
    override suspend fun invoke() {
        ConversationDetailViewModel.getMessageApi(model).sendMessage(message)
    }
}

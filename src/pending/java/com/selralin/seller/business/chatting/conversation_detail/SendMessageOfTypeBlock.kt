/*
 * Sends one message through the view model's message component API rather than through its message
 * API.
 */
package com.selralin.seller.business.chatting.conversation_detail

import im.message.MessageExtra

internal class SendMessageOfTypeBlock(
    private val viewModel: ConversationDetailViewModel,
    private val message: MessageExtra
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.messageComponentApi.sendMessage(message)
    }
}

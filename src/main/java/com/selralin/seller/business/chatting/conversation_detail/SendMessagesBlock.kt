/*
 * Sends each given message through the view model's message API, one at a time in list order.
 */
package com.selralin.seller.business.chatting.conversation_detail

import im.message.MessageExtra

internal class SendMessagesBlock(
    private val messages: List<MessageExtra>,
    private val viewModel: ConversationDetailViewModel
) : suspend () -> Unit {

    override suspend fun invoke() {
        // An empty list sends nothing, and an exception from one send skips the messages after it.
        for (message in messages) {
            viewModel.messageApi.sendMessage(message)
        }
    }
}

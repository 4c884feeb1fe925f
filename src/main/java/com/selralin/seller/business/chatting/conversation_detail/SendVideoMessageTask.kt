/*
 * Runs as a coroutine block that sends an already built message through the view model's
 * messageApi.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlinx.coroutines.CoroutineScope
import chat3.Message2

internal class SendVideoMessageTask(
    private val message: Message2,
    private val model: ConversationDetailViewModel

) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The status is written on the passed-in message object itself before it is handed to
        // sendMessage.
        message.status = 1
        model.messageApi.sendMessage(message)

    }
}

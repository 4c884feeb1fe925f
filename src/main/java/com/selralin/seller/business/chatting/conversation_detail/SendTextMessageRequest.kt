/*
 * Acts as a suspend action that sends a text message through the view model's messageApi, with an
 * extra string map and an optional listener.
 */
package com.selralin.seller.business.chatting.conversation_detail

import app.conversation6.MessageListener

internal class SendTextMessageRequest(
    private val model: ConversationDetailViewModel,
    private val text: String,
    private val listener: MessageListener?,
    private val isConfirmed: Boolean

) : suspend () -> kotlin.Unit {

    override suspend fun invoke() {
        model.messageApi.sendTextMessage(text, mutableMapOf<String, String>().apply {
            // The map stays empty unless isConfirmed is true, in which case it carries
            // is_confirmed set to "1".
            if (isConfirmed) {
                put("is_confirmed", "1")
            }
        }, listener)

    }
}

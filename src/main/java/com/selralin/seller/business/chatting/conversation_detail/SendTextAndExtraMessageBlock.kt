/*
 * Sends an optional text message with an optional listener, then optional extra messages, and
 * returns a nullable Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail

import app.conversation6.MessageListener
import im.message.MessageExtra

internal class SendTextAndExtraMessageBlock(
    private val text: String?,
    private val richText: String?,
    private val viewModel: ConversationDetailViewModel,
    private val listener: MessageListener?,
    private val messages: List<MessageExtra>?
) : suspend () -> Unit? {

    // Sends the text first (as rich text when given), then each extra message.
    override suspend fun invoke(): Unit? {
        // With a null text, no text goes out; a non-null richText picks the rich form, otherwise
        // plain text is sent with an empty map.
        if (text != null) {
            if (richText != null) {
                viewModel.messageApi.sendRichTextMessage(text, richText, listener)
            } else {
                viewModel.messageApi.sendTextMessage(text, emptyMap(), listener)
            }
        }
        // Returns null only when messages is null, even after text was sent; an empty list still
        // returns Unit.
        val list = messages ?: return null
        for (message in list) {
            viewModel.messageApi.sendMessage(message)
        }
        return Unit
    }
}

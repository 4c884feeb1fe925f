/*
 * Sends each message of the list, in list order, through the view model's sender component.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.MessageContent
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi

/**
 * Sends all messages in [messages] sequentially using the pigeon message sender component.
 */
internal class SendMessagesBlockCoroutine(
    private val messages: List<MessageContent>,
    private val viewModel: ConversationDetailViewModelV2,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The component is looked up and cast again for every message, and an empty list sends
        // nothing.
        messages.forEach { message ->
            (viewModel.senderComponent() as PigeonMessageSenderComponentApi)
                .sendMessage(message)
        }
    }
}

/*
 * Sends one fixed message through the view model's sender component each time the block is
 * invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.pigeon.service.model.MessageContent
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi

/**
 * Sends a single [MessageContent] using the sender component API.
 */
internal class SecondSendMessageBlock(
    private val viewModel: ConversationDetailViewModelV2,
    private val message: MessageContent,
) : suspend () -> Unit {
    /**
     * The sender component must implement PigeonMessageSenderComponentApi, or the cast throws
     * ClassCastException.
     */
    override suspend fun invoke() {
        (viewModel.senderComponent() as PigeonMessageSenderComponentApi).sendMessage(message)
    }
}

package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.tts.pigeon.core.model.PigeonMessageContent
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi

/**
 * Runs in a coroutine, sends a message via the sender component API.
 */
internal class SendMessageBlockCoroutine(
    private val viewModel: ConversationDetailViewModelV2,
    private val message: PigeonMessageContent,
) : suspend () -> Unit {
    /**
     * The cast throws ClassCastException if the sender component does not implement the sender
     * API, so the message is not sent.
     */
    override suspend fun invoke() {
        (viewModel.senderComponent() as PigeonMessageSenderComponentApi).sendPigeonMessage(message)
    }
}

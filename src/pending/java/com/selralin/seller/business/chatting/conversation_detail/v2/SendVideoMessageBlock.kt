/*
 * Sends already prepared video content through the view model's sender component. The coroutine
 * scope argument is not used.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.tts.pigeon.model.message.PigeonMessageContent
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi

import kotlinx.coroutines.CoroutineScope

class SendVideoMessageBlock constructor(
    private val content: PigeonMessageContent,
    private val viewModel: ConversationDetailViewModelV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The send status is updated before the send call, so the content already holds it when
        // passed to the sender.
        content.updateSendStatus(1)
        (viewModel.messageComponentApi as PigeonMessageSenderComponentApi).sendMessage(content)
    }
}

/*
 * Sends an order message for the given order id through the view model's sender component, stamped
 * with the IM session's creation time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.ImSdkManager
import com.selralin.seller.business.pigeon.service.model.MessageContent
import com.selralin.seller.business.pigeon.service.model.OrderMessageContent
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi

/**
 * Sends an order message via the pigeon sender component.
 */
internal class SendOrderMessageBlockCoroutine(
    private val viewModel: ConversationDetailViewModelV2,
    private val orderId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The cast throws ClassCastException if the sender component is not a
        // PigeonMessageSenderComponentApi.
        val sender =
            (viewModel.senderComponent() as PigeonMessageSenderComponentApi)
        // The message is built on each invocation, so every call reads the session time again.
        val message: MessageContent = OrderMessageContent(
            orderId,
            ImSdkManager.getInstance().session().createdAt(),
        )
        sender.sendMessage(message)
    }
}

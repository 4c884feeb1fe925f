/*
 * Sends a single order card for the given order id through the view model's message API.
 */
package com.selralin.seller.business.chatting.conversation_detail

import com.bytedance.tts.pigeon.model.OrderCardExtra
import pigeon.switchflow.PigeonHolder

internal class SendOrderMessageBlock(
    private val viewModel: ConversationDetailViewModel,
    private val orderId: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.messageApi.sendMessage(
            OrderCardExtra(orderId, PigeonHolder.pigeonDepend.senderRole())
        )
    }
}

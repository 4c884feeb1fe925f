/*
 * Sends a single product card for the given product id through the view model's message API.
 */
package com.selralin.seller.business.chatting.conversation_detail

import com.bytedance.tts.pigeon.model.ProductCardExtra
import pigeon.switchflow.PigeonHolder

internal class SendProductMessageBlock(
    private val viewModel: ConversationDetailViewModel,
    private val productId: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.messageApi.sendMessage(
            ProductCardExtra(productId, PigeonHolder.pigeonDepend.senderRole())
        )
    }
}

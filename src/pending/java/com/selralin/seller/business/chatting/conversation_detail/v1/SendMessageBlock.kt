/*
 * A suspending block that sends one message content through the view model's info repository.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.tts.pigeon.sdk.message.PigeonMessageContent

/* compiled from: ConversationDetailViewModel.kt */
internal class SendMessageBlock(
    private val viewModel: ConversationDetailViewModel,
    private val message: PigeonMessageContent
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The repository is looked up each time the block runs, not when the block is constructed.
        viewModel.infoRepository.get().send(message)
    }
}

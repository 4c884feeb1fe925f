/*
 * Sends one text through the model's detail state when invoked, passing the flag as isAutoResponse
 * and forwarding the callback for the send result.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.SendResultCallback

internal class SendTextMessageBlock(
    private val model: ConversationDetailViewModel,
    private val text: String,
    private val flag: Boolean,
    private val callback: SendResultCallback
) : suspend () -> Unit {

    override suspend fun invoke() {
        ConversationDetailViewModel.detailStateOf(model).get().sendText(
            text = text,
            isAutoResponse = flag,
            callback = callback
        )
    }
}

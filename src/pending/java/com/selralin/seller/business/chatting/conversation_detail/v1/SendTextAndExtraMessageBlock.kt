/*
 * Sends an optional text and then any extra pigeon messages through the model's detail state as
 * one suspending block. The text goes first, with the local id when one is given and otherwise as
 * a non-auto-response. The extras follow in list order.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.SendResultCallback
import com.selralin.seller.business.pigeon.service.model.PigeonMessage

internal class SendTextAndExtraMessageBlock(
    private val text: String?,
    private val localId: String?,
    private val model: ConversationDetailViewModel,
    private val callback: SendResultCallback,
    private val messages: List<PigeonMessage>?
) : suspend () -> Unit? {

    override suspend fun invoke(): Unit? {
        // A null text skips only the text send; the extras are still sent.
        if (text != null) {
            if (localId != null) ConversationDetailViewModel.detailStateOf(model).get().sendText(
                text = text,
                localId = localId,
                callback = callback
            ) else ConversationDetailViewModel.detailStateOf(model).get().sendText(
                text = text,
                isAutoResponse = false,
                callback = callback
            )
        }
        // Null messages end the block with null; a non-null list, even an empty one, yields Unit.
        val list = messages ?: return null
        for (pigeonMessage in list) {
            ConversationDetailViewModel.detailStateOf(model).get().sendExtra(pigeonMessage)
        }
        return Unit
    }
}

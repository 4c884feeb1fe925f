/*
 * Sends a plain text message through the view model's message component and reports the result to
 * the given callback.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.SendResultCallback

import java.util.LinkedHashMap

class SendTextMessageBlock constructor(private val viewModel: ConversationDetailViewModelV2, private val text : String, private val sendResultCallback: SendResultCallback, private val confirmedMessage: Boolean) : suspend () -> Unit {
    override suspend fun invoke() {
        val content = viewModel.messageComponentApi
        // The extra map stays empty unless the message is confirmed; then it holds "is_confirmed"
        // mapped to "1".
        content.sendTextMessage(text, LinkedHashMap<String, String>().apply {
            if (confirmedMessage) {
                put("is_confirmed", "1")
            }
        }, sendResultCallback)
    }
}

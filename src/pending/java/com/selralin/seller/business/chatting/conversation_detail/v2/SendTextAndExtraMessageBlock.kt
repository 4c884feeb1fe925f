/*
 * Sends an optional text message, then optional product messages, through the view model's message
 * component. Only the text send reports to the result callback; the product sends get no callback.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.SendResultCallback
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.selralin.seller.business.pigeon.service.model.PigeonMessageModel

class SendTextAndExtraMessageBlock constructor(
    private val text: String?,
    private val extra: String?,
    private val viewModel: ConversationDetailViewModelV2,
    private val sendResultCallback: SendResultCallback,
    private val products: List<PigeonMessageModel>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        text?.let {
            // A non-null extra makes this a rich-text send that carries the extra. Otherwise the
            // text goes out as plain text with an empty extra map.
            if (extra != null) {
                val content = viewModel.messageComponentApi
                content.sendRichTextMessage(it, extra, sendResultCallback)
            } else {
                val content = viewModel.messageComponentApi
                content.sendTextMessage(it, emptyMap(), sendResultCallback)
            }

        }
        // A null list sends nothing here. Otherwise each model is sent in list order through the
        // cast sender component.
        products?.forEach {
            (viewModel.messageComponentApi as PigeonMessageSenderComponentApi).sendMessage(it)
        }
    }
}

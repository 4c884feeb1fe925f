/*
 * Sends one product message through the view model's message component. The message is a product
 * reference built from the stored product ID and the app ID read from the IM configuration.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.IMManager
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.selralin.seller.business.pigeon.service.model.ProductRef

class SendProductMessageBlock constructor(
    private val viewModel: ConversationDetailViewModelV2,
    private val productId: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        (viewModel.messageComponentApi as PigeonMessageSenderComponentApi).sendMessage(
                ProductRef(
                    productId,
                    IMManager.instance().config().appId()
                )
            )
    }
}

/*
 * An action that sends a product reference, built from a product id and the inbox type, through
 * the given Pigeon service.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.ImSdkManager
import com.selralin.seller.business.pigeon.service.api.PigeonService
import com.selralin.seller.business.pigeon.service.model.ProductRef

/* compiled from: ConversationDetailViewModel.kt */
internal class SendProductMessageAction(
    private val productId: String
) : suspend (PigeonService) -> Unit {

    override suspend fun invoke(service: PigeonService) {
        // The inbox type is read from the SDK config each time the action runs, not when the
        // action is constructed.
        service.send(ProductRef(productId, ImSdkManager.instance().config().inboxType()))
    }
}

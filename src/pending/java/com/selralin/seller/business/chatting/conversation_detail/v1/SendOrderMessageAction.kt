/*
 * An action that sends an order message, built from an order id and the inbox type, through the
 * given Pigeon service.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.ImSdkManager
import com.selralin.seller.business.pigeon.service.api.PigeonService
import com.selralin.seller.business.pigeon.service.model.OrderMessage

/* compiled from: ConversationDetailViewModel.kt */
internal class SendOrderMessageAction(
    private val orderId: String
) : suspend (PigeonService) -> Unit {

    override suspend fun invoke(service: PigeonService) {
        // The inbox type is read from the SDK config each time the action runs.
        service.send(OrderMessage(orderId, ImSdkManager.instance().config().inboxType()))
    }
}

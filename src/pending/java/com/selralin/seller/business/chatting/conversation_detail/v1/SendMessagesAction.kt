/*
 * An action that sends a list of messages through one Pigeon service, in list order.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.api.PigeonService
import com.selralin.seller.business.pigeon.service.model.PigeonMessage

/* compiled from: ConversationDetailViewModel.kt */
internal class SendMessagesAction(
    private val messages: List<PigeonMessage>
) : suspend (PigeonService) -> Unit {

    override suspend fun invoke(service: PigeonService) {
        // Sends run one after another, so an empty list sends nothing and an exception stops the
        // rest.
        for (message in messages) {
            service.send(message)
        }
    }
}

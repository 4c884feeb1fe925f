/*
 * A suspending action that sends one message, fixed at construction, through whatever Pigeon
 * service it is invoked with.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.api.PigeonService
import com.selralin.seller.business.pigeon.service.model.PigeonMessage

/* compiled from: ConversationDetailViewModel.kt */
internal class SendMessageAction(
    private val message: PigeonMessage
) : suspend (PigeonService) -> Unit {

    override suspend fun invoke(service: PigeonService) {
        service.send(message)
    }
}

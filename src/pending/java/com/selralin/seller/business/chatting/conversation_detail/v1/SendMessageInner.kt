/*
 * An adapter that lets a suspending block with no arguments run where a Pigeon service action is
 * expected; the service passed in is ignored.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.api.PigeonService

/* compiled from: ConversationDetailViewModel.kt */
internal class SendMessageInner(
    private val block: suspend () -> Unit
) : suspend (PigeonService) -> Unit {

    override suspend fun invoke(service: PigeonService) {
        block()
    }
}

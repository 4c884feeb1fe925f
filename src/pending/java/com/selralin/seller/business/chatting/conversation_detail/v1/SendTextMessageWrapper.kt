package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.api.PigeonServiceState

// Runs the given block; the service state passed in is not used.
internal class SendTextMessageWrapper(private val block: suspend () -> Unit) :
    suspend (PigeonServiceState) -> Unit {
    /**
     * The state argument is ignored; only the wrapped block runs.
     */
    override suspend fun invoke(state: PigeonServiceState) {
        block()
    }
}

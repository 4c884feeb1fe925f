package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.pigeon.service.api.PigeonServiceState

// Runs the given block; the service state passed in is not used.
internal class SendTextAndExtraMessageWrapper(private val block: suspend () -> Unit?) :
    suspend (PigeonServiceState) -> Unit {
    /**
     * The state argument is ignored, so the block's result and any exception pass straight through
     * to the caller.
     */
    override suspend fun invoke(state: PigeonServiceState) {
        block()
    }
}

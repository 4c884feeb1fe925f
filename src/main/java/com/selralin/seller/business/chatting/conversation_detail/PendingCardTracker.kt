package com.selralin.seller.business.chatting.conversation_detail

/** The message ids of the hybrid cards whose exposure waits for their render; a card is marked ready once it has shown. */
class PendingCardTracker {
    private val pending = mutableSetOf<Long>()

    fun isPending(msgId: Long): Boolean = msgId in pending

    fun markReady(msgId: Long) {
        pending.remove(msgId)
    }
}

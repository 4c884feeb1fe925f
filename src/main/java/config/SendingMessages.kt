package config

import java.util.Collections

/**
 * The client's messages being sent (ImContext.messageSender), by uuid, in the order their sends
 * started: a message is pending from the start of its send until the send ends, however it ends.
 */
class SendingMessages {

    private val pending = Collections.synchronizedSet(LinkedHashSet<String>())

    fun markSending(uuid: String) {
        pending.add(uuid)
    }

    fun markSent(uuid: String) {
        pending.remove(uuid)
    }

    fun pendingCount(): Int = pending.size

    fun pendingItems(): List<String> = synchronized(pending) { pending.toList() }
}

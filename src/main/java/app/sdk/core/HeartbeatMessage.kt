package app.sdk.core

import java.util.Date
import java.util.UUID

/**
 * A heartbeat with no data, at the given time: what the heartbeat asks the event store about
 * before building the real one, to learn whether a heartbeat is due.
 */
class HeartbeatMessage(private val timestamp: Date) : EventRecord<Identifiable> {
    /**
     * Each heartbeat gets a fresh random id, so two heartbeats never share one.
     */
    private val id: UUID = UUID.randomUUID()
    private val messageType: String = "heartbeat"
    // Seven days in milliseconds
    private val retryPolicy: SamplingMode = SamplingMode.Timed(604800000L)
    private val payload: Identifiable = EmptyPayload()

    override fun getTimestamp() = timestamp
    override fun getId() = id
    override fun getSessionId() = messageType
    override fun getPayload() = payload
    override fun getName(): String = payload.label
    override fun getSource() = retryPolicy

    /**
     * The payload has no data: key and label are both the empty string, so name is empty.
     */
    private class EmptyPayload : Identifiable {
        override fun getKey() = ""
        override fun getLabel() = key
    }
}

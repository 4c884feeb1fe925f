package app.sdk.core

import java.util.Date
import java.util.UUID

/**
 * Built only through the private constructor, so the timestamp is set by code in this class.
 */
class HeartbeatMessage private constructor(override val timestamp: Date) : EventRecord<Identifiable> {
    /**
     * Each heartbeat gets a fresh random id, so two heartbeats never share one.
     */
    override val id: UUID = UUID.randomUUID()
    override val messageType: String = "heartbeat"
    // Seven days in milliseconds
    private val retryPolicy: SamplingMode = SamplingMode.TimedMode(604800000L)
    override val payload: Identifiable = EmptyPayload()
    override val name: String
        get() = payload.label
    override val source: SamplingMode
        get() = retryPolicy

    /**
     * The payload has no data: key and label are both the empty string, so name is empty.
     */
    private class EmptyPayload : Identifiable {
        override val key: String
            get() = ""
        override val label: String
            get() = key
    }
}

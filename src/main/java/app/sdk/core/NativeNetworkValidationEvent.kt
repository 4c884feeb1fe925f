package app.sdk.core

import java.util.Date
import java.util.UUID
import ttp.orbu.sdk.repository.model.DBEvent

/**
 * What the native network validator reports, kept as the JSON it gave; always due, and read back
 * through the events registries under "nativeNetworkValidation".
 */
internal class NativeNetworkValidationEvent(
    private val id: UUID = UUID.randomUUID(),
    private val timestamp: Date = Date(),
    val metadata: Metadata
) : EventRecord<Identifiable> {

    override fun getId() = id

    override fun getTimestamp() = timestamp

    override fun getSessionId() = "nativeNetworkValidation"

    override fun getName(): String = payload.label

    override fun getSource() = SamplingMode.AlwaysMode

    override fun getPayload(): Identifiable = metadata

    data class Metadata(val json: String) : Identifiable {
        override fun getKey(): String = json

        override fun getLabel(): String = json
    }

    companion object : EventMapper<NativeNetworkValidationEvent> {
        override fun map(event: DBEvent) = NativeNetworkValidationEvent(
            id = event.id,
            timestamp = event.timestamp,
            metadata = Metadata(event.metadata)
        )
    }
}

package app.sdk.core

import java.util.Date
import java.util.UUID
import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent

class PkiEvent(
    override val id: UUID = UUID.randomUUID(),
    override val timestamp: Date = Date(),
    val metadata: Metadata
) : EventRecord {

    override val sessionId: String = "pki"

    override val name: String
        get() = payload.label

    override val source: SamplingMode = SamplingMode.AlwaysMode

    override val payload: Identifiable
        get() = metadata

    data class Metadata(val message: String) : Identifiable {
        override val key: String
            get() = (JSONObject().apply {
                put("message", message)
            }).toString()

        override val label: String
            get() = key

        companion object {
            fun fromJson(source: String): Metadata {
                // The source is parsed only to check that it is valid JSON
                JSONObject(source)
                return Metadata(
                    "message"
                )
            }
        }
    }

    companion object : EventMapper<PkiEvent> {
        override fun map(event: DBEvent): PkiEvent {
            return PkiEvent(
                id = event.eventId,
                timestamp = event.timestamp,
                metadata = PkiEvent.Metadata.fromJson(event.metadata)
            )
        }
    }
}

/*
 * Turns a stored DBEvent into an event record whose payload is metadata parsed from the event's
 * JSON metadata string. The mapper copies the id and timestamp and hands the metadata text to
 * EventMetadata.PARSER. EventMetadata serializes its two fields back to JSON for its key and
 * reuses that key as its label, so the record's name is that JSON text. Source and session id are
 * fixed values shared by every instance.
 */
package app.sdk.core

import java.util.Date
import java.util.UUID
import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent

internal class CompromisedDbEvent constructor(
    private val id: UUID,
    private val timestamp: Date,
    private val metadata: EventMetadata
) : EventRecord<Identifiable> {

    class EventMetadata(
        private val databaseEventType: DbFileStatus,
        private val message: String
    ) : Identifiable {

        companion object {
            val PARSER = EventMetadataParser()
        }

        /**
         * A new JSON object is built on each call, holding the status constant's name and the
         * message.
         */
        override fun getKey(): String = JSONObject().apply {

                put("databaseEventType", databaseEventType.name)

                put("message", message)

            }.toString()

        override fun getLabel(): String = key


        /**
         * Equality and hashCode both use the status and the message, so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventMetadata) return false

            if (databaseEventType != other.databaseEventType) return false
            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            var result = databaseEventType.hashCode()
            result = 31 * result + message.hashCode()
            return result
        }

        override fun toString(): String {
            return "Metadata(databaseEventType=$databaseEventType, message=$message)"
        }

        class EventMetadataParser {

            fun parse(source: String): EventMetadata {

                val jsonObject = JSONObject(source)

                // valueOf throws IllegalArgumentException when the name matches no DbFileStatus
                // constant, and getString throws when the field is absent. optString returns an
                // empty string when the message field is missing.
                return EventMetadata(
                    databaseEventType = DbFileStatus.valueOf(
                        jsonObject.getString("databaseEventType")
                    ),
                    message = jsonObject.optString("message")
                )

            }

        }

    }

    companion object {
        val mapper = CompromisedDbEventMapper()
    }

    class CompromisedDbEventMapper : EventMapper<CompromisedDbEvent> {

        override fun map(event: DBEvent): CompromisedDbEvent {
            return CompromisedDbEvent(
                id = event.id,
                timestamp = event.timestamp,
                metadata = EventMetadata.PARSER.parse(event.metadata)
            )
        }

    }

    private val category: SamplingMode =
        SamplingMode.AlwaysMode

    private val dbName: String =
        "compromisedDb"

    override fun getId() = id

    override fun getTimestamp() = timestamp

    override fun getName(): String = metadata.label

    override fun getSource() = category

    override fun getSessionId() = dbName

    override fun getPayload(): Identifiable = metadata

}

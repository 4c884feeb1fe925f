/*
 * Represents a cleanup event record whose payload is a reason code and result code pair, stored as
 * a JSON string. The companion rebuilds an event from a stored DBEvent: it keeps the event's id
 * and timestamp and parses its metadata string through Metadata.parse. Every instance reports the
 * fixed session id "cleanup" and the always sampling mode. Metadata serves as both key and label,
 * using the same JSON text for each.
 */
package app.sdk.core

import java.util.Date
import java.util.UUID
import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent

internal class CleanupEvent(
    private val id: UUID = UUID.randomUUID(),
    private val timestamp: Date = Date(),
    val metadata: Metadata
) : EventRecord<Identifiable> {
    override fun getId() = id
    override fun getTimestamp() = timestamp
    /**
     * The name is the metadata's label, which is its JSON key string.
     */
    override fun getName(): String = payload.label
    override fun getSessionId() = "cleanup"
    override fun getSource() = SamplingMode.AlwaysMode
    override fun getPayload(): Identifiable = metadata

    companion object CleanupEventFactory : EventMapper<CleanupEvent> {
        override fun map(event: DBEvent): CleanupEvent =
            CleanupEvent(
                event.id,
                event.timestamp,
                Metadata.parse(
                    event.metadata
                )
            )
    }

    class Metadata(
        val reasonCode: String,
        val resultCode: Int
    ) : Identifiable {
        override fun getKey(): String {
                val res = JSONObject()
                res.put("reasonCode", reasonCode)
                // The result code is written under "returnCode", the same key parse reads, so
                // getKey output can be fed back to parse.
                res.put(
                    "returnCode",
                    resultCode
                )
                return res.toString()
            }
        override fun getLabel(): String = key

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Metadata) return false

            if (reasonCode != other.reasonCode) return false
            if (resultCode != other.resultCode) return false

            return true
        }

        /**
         * Combines both fields that equals compares, so equal Metadata values hash alike.
         */
        override fun hashCode(): Int {
            var result = reasonCode.hashCode()
            result = 31 * result + resultCode
            return result
        }

        override fun toString(): String {
            return "Metadata(reasonCode=$reasonCode, resultCode=$resultCode)"
        }

        companion object MetadataParser {
            /**
             * The source must be a JSON object holding a string "reasonCode" and a numeric
             * "returnCode"; otherwise org.json throws JSONException.
             */
            fun parse(source: String): Metadata {
                val json = JSONObject(source)
                return Metadata(
                    json.getString("reasonCode"),
                    json.getInt("returnCode")
                )
            }
        }
    }
}

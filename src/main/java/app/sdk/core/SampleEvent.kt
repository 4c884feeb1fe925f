/*
 * Event record for sampling data, rebuilt from stored database events and serialized to JSON. The
 * companion maps a DBEvent by parsing its metadata string with Metadata.parse, which reads the
 * same field names getKey writes, including startTime as a raw number. toJson wraps the
 * toJsonObject form, which formats startTime and always writes an o3 object. Equality and hash
 * cover id, timestamp and metadata.
 */
package app.sdk.core

import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent
import java.util.Date
import java.util.UUID

internal class SampleEvent(
    private val id: UUID,
    private val timestamp: Date,
    val metadata: Metadata
) : EventRecord<SampleEvent.Metadata> {

    override fun getId() = id

    override fun getTimestamp() = timestamp

    override fun getPayload() = metadata

    /**
     * The label is getKey's JSON string, so the name changes whenever any metadata field does.
     */
    override fun getName(): String = metadata.label

    override fun getSessionId() = "sample"

    override fun getSource() = SamplingMode.AlwaysMode

    companion object DbEventMapper : EventMapper<SampleEvent> {
        override fun map(event: DBEvent) = SampleEvent(
            id = event.id,
            timestamp = event.timestamp,
            metadata = Metadata.parse(event.metadata)
        )
    }

    fun toJson(): String {
        val jo = JSONObject()

        jo.put("\$schema", "http://example.com/schemas/events/event.schema.json")
        jo.put("operatingSystem", "android")
        jo.put("id", this.id)
        // kind carries the session id, which is the constant sample.
        jo.put("kind", this.sessionId)
        jo.put("timestamp", this.timestamp.formatIso())
        jo.put("sent", false)
        jo.put("metadata", metadata.toJsonObject())

        return jo.toString()
    }

    /**
     * data is the only var, so changing it alters the key, the equality and the hash of a metadata
     * value held in a set or map.
     */
    data class Metadata(
        val bucketId: String,
        val actualBucketId: String,
        val frequencyId: Int,
        val startTime: Long,
        val requestType: String,
        val requestMetadata: Map<String, String>,
        var data: String,
        val clientIdentifier: String,
        val genericPayloadItems: Map<String, String>
    ) : Identifiable {

        /**
         * Builds the identity string; o3 is added only when generic items exist, so an event with
         * no items has no o3 field.
         */
        override fun getKey(): String {

            val jb = JSONObject()

            jb.put("bucketId", bucketId)
            jb.put("actualBucketId", actualBucketId)
            jb.put("frequencyId", frequencyId)
            // startTime stays in raw millis here, unlike toJsonObject, which formats it.
            jb.put("startTime", startTime)
            jb.put("requestType", requestType)
            val reqMetaJb = JSONObject()
            for (e in requestMetadata) {
                reqMetaJb.put(e.key, e.value)
            }
            jb.put("requestMetadata", reqMetaJb)
            jb.put("data", data)
            jb.put("clientIdentifier", clientIdentifier)

            if (genericPayloadItems.isNotEmpty()) {
                val o3Jo = JSONObject()
                for ((k, v) in genericPayloadItems) {
                    o3Jo.put(k, v)
                }
                jb.put("o3", o3Jo)
            }
            return jb.toString()

        }

        fun toJsonObject(): JSONObject {
            val jb = JSONObject()
            jb.put("bucketId", bucketId)
            jb.put("actualBucketId", actualBucketId)
            jb.put("frequencyId", frequencyId)
            jb.put("startTime", formatMillis(startTime))
            jb.put("requestType", requestType)
            val reqMetaJb = JSONObject()
            for (e in requestMetadata) {
                reqMetaJb.put(e.key, e.value)
            }
            jb.put("requestMetadata", reqMetaJb)

            // putOpt skips null values, but data is non-null, so it is always written.
            jb.putOpt("data", data)
            jb.put("clientIdentifier", clientIdentifier)
            // Unlike getKey, o3 is written even when it is empty.
            val o3Jo = JSONObject()
            for (e in genericPayloadItems) {
                o3Jo.put(e.key, e.value)
            }
            jb.put("o3", o3Jo)
            return jb
        }

        override fun getLabel(): String = key

        companion object MetadataParser {
            fun parse(source: String): Metadata {
                val root = JSONObject(source)
                // Generic payload items are stored under "o3", keyed by the reader's code
                val items: Map<String, String> = root.optJsonObject("o3")?.let {
                    val map = LinkedHashMap<String, String>()
                    // Only keys matching a RequestInfoField flag are kept; any other key under "o3"
                    // is dropped, and the map follows RequestInfoField order.
                    for (reader in RequestInfoField.values()) {
                        // Values are looked up by each flag's string form, and the kept entries
                        // use that same string as their key.
                        val value = it.optStringOrNull(reader.flag.toString())
                        if (value != null) {
                            map[reader.flag.toString()] = value
                        }
                    }
                    map
                } ?: emptyMap()
                // bucketId, actualBucketId, frequencyId, startTime and requestType are required,
                // and getString, getInt and getLong throw JSONException when they are absent; the
                // other fields default to empty.
                return Metadata(
                    bucketId = root.getString("bucketId"),
                    actualBucketId = root.getString("actualBucketId"),
                    frequencyId = root.getInt("frequencyId"),
                    startTime = root.getLong("startTime"),
                    requestType = root.getString("requestType"),
                    requestMetadata = root.optJsonObject("requestMetadata")?.toStringMap() ?: emptyMap(),
                    data = root.optStringOrNull("data") ?: "",
                    clientIdentifier = root.optStringOrNull("clientIdentifier") ?: "",
                    genericPayloadItems = items
                )
            }
        }
    }

    override fun toString(): String {
        return "SampleEvent(id=$id, timestamp=$timestamp, metadata=$metadata)"
    }

    /**
     * Compares the same three fields that hashCode combines, so equal events hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SampleEvent) return false
        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        if (metadata != other.metadata) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + metadata.hashCode()
        return result
    }
}

/*
 * Models a crash-log event whose payload is a list of file changes plus a client identifier, and
 * converts it to and from JSON. Metadata writes each file change as a JSON object, and
 * fromJsonString parses those objects back. toJsonString wraps the metadata in an envelope with
 * the id, kind and timestamp. The companion rebuilds an event from a stored DBEvent by parsing its
 * metadata string.
 */
package app.sdk.core

import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.UUID
import ttp.orbu.sdk.repository.model.DBEvent

internal data class CrashlogEvent(
    private val id: UUID = UUID.randomUUID(),
    private val timestamp: Date = Date(),
    val metadata: Metadata,
) : EventRecord<Identifiable> {
    private val kind: String = "crashLog"
    override fun getId() = id
    override fun getTimestamp() = timestamp
    override fun getSessionId() = kind
    override fun getSource() = SamplingMode.AlwaysMode
    override fun getPayload(): Identifiable = metadata

    /**
     * The name is the payload label, which for Metadata is its full JSON string.
     */
    override fun getName(): String = payload.label

    data class Metadata(
        var data: List<FileDelta>,
        val clientIdentifier: String,
        val stringUtils: ByteEncoder = ByteEncoder2
    ) : Identifiable {


        fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("clientIdentifier", clientIdentifier)
                put("logs", JSONArray().apply {
                    for (file in data) {
                        put(JSONObject().apply {
                            // The path is split at its last slash, so "a/b/c.txt" gives path "a/b"
                            // and fileName "c.txt". A path with no slash puts the whole path in
                            // both fields.
                            put("path", file.path.substringBeforeLast('/'))
                            put("fileName", file.path.substringAfterLast('/'))
                            put("operationType", file.operationType)
                            put("isFolder", file.isFolder)
                            // Content, when present, is encoded through stringUtils. For null
                            // content, org.json's put with a null value leaves no content key.
                            put("content", file.content?.let(stringUtils::encode))
                        })
                    }
                })
            }
        }

        override fun getKey(): String = toJsonObject().toString()

        override fun getLabel(): String = key

        companion object {
            fun fromJsonString(source: String): Metadata {
                val json = JSONObject(source)
                return Metadata(
                    data = json.optJsonArray("logs")?.toList()?.mapNotNull { item ->
                        (item as? Map<*, *>)?.let {
                            // The path and fileName are joined again with a slash. A missing or
                            // wrongly typed field fails its cast, and an unknown operationType
                            // makes valueOf throw.
                            FileDelta(
                                path = "${it["path"] as String}/${it["fileName"] as String}",
                                operationType = DeltaState.valueOf(it["operationType"] as String),
                                isFolder = it["isFolder"] as Boolean,
                                content = (it["content"] as? String)?.decodeBase64()
                            )

                        }
                    }!!,
                    clientIdentifier = json.optStringOrNull("clientIdentifier") ?: ""
                )
            }
        }
    }

    fun toJsonString(): String {
        return JSONObject().apply {
            put("\$schema", "http://example.com/schemas/events/event.schema.json")
            put("operatingSystem", "android")
            put("id", this@CrashlogEvent.id)
            put("kind", this@CrashlogEvent.kind)
            put("timestamp", this@CrashlogEvent.timestamp.formatCompact())
            put("sent", true)
            put("metadata", this@CrashlogEvent.metadata.toJsonObject())
        }.toString()
    }

    companion object : EventMapper<CrashlogEvent> {
        /**
         * Keeps the stored id and timestamp and parses the metadata JSON again.
         */
        override fun map(event: DBEvent): CrashlogEvent {
            return CrashlogEvent(event.id, event.timestamp, Metadata.fromJsonString(event.metadata))
        }
    }
}

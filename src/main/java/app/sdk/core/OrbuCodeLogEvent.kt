/*
 * Represents a code-log record as an EventRecord and by default gives it a fresh random id and the
 * current time. Factory rebuilds one from a stored DBEvent. Metadata has two JSON forms. getKey
 * writes named fields, and MetadataParser reads that form back; the same string is also the event
 * name. toJsonObject writes a shorter form with only the bucket, the reason code and the two
 * payload maps.
 */
package app.sdk.core

import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent
import java.util.Date
import java.util.UUID

internal class OrbuCodeLogEvent (
    private val id: UUID = UUID.randomUUID(),
    private val timestamp: Date = Date(),
    private val payload: Metadata
) : EventRecord<OrbuCodeLogEvent.Metadata> {

    /**
     * getSessionId returns this fixed type string and getSource returns the AlwaysMode state,
     * following the same pattern as the invalid-signature event.
     */
    private val type: String = "orbuCodeLog"
    private val state: SamplingMode = SamplingMode.AlwaysMode
    override fun getId() = id
    override fun getTimestamp() = timestamp
    override fun getPayload() = payload
    override fun getName(): String = payload.label
    override fun getSource() = state
    override fun getSessionId() = type

    companion object  {
        val FACTORY = Factory()
    }

    class Factory : EventMapper<OrbuCodeLogEvent> {
        override fun map(event: DBEvent): OrbuCodeLogEvent {
            return OrbuCodeLogEvent(
                event.id,
                event.timestamp,
                Metadata.FACTORY.parse(event.metadata)
            )
        }
    }

    data class Metadata (
        val bucketId: String,
        val actualBucketId: String,
        val frequencyId: Int,
        val reasonCode: Int,
        val requestType: String,
        val genericPayloadItems: Map<String, String>,
        val specificPayloadItems: Map<String, String>
    ) : Identifiable {

        companion object  {
            val FACTORY = MetadataParser()
        }

        override fun getKey(): String {
                JSONObject().run {
                    put("bucketId", bucketId)
                    put("actualBucketId", actualBucketId)
                    put("reasonCode", reasonCode)
                    put("frequencyId", frequencyId)
                    put("requestType", requestType)
                    // Empty maps are left out of the key. The parser treats a missing object as an
                    // empty map, so an empty map round-trips as empty.
                    if (genericPayloadItems.isNotEmpty()) {
                        JSONObject().apply {
                            genericPayloadItems.forEach { (key, value) ->
                                put(key, value)
                            }
                        }.also { put("genericPayloadItems", it) }
                    }
                    if (specificPayloadItems.isNotEmpty()) {
                        JSONObject().apply {
                            specificPayloadItems.forEach { (key, value) ->
                                put(key, value)
                            }
                        }.also { put("specificPayloadItems", it) }
                    }
                    return this.toString()
                }
            }
        override fun getLabel(): String = key

        /**
         * Unlike getKey, this always writes o3 and o4, as empty objects when the maps are empty.
         * It leaves out actualBucketId, frequencyId and requestType.
         */
        fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("o1", bucketId)
                put("o2", reasonCode)

                JSONObject().apply {
                    genericPayloadItems.forEach { (key, value) ->
                        put(key, value)
                    }
                }.also { put("o3", it) }

                JSONObject().apply {
                    specificPayloadItems.forEach { (key, value) ->
                        put(key, value)
                    }
                }.also { put("o4", it) }
            }
        }


        class MetadataParser {
            fun parse(source: String) : Metadata {
                val jsonObject = JSONObject(source)
                with(jsonObject) {
                    // Values are looked up only under each RequestInfoField flag, so an entry
                    // stored under any other key is not carried into the parsed map.
                    val genericPayloadItems = optJsonObject("genericPayloadItems")?.let {
                        RequestInfoField.values().toList().mapNotNull { field ->
                            it.optStringOrNull(field.flag.toString())?.let {
                                field.flag.toString() to it
                            }
                        }.toMap()
                    } ?: mapOf()

                    // Same filtering as above, keyed by RequestField flags instead.
                    val specificPayloadItems = optJsonObject("specificPayloadItems")?.let {
                        RequestField.values().toList().mapNotNull { field ->
                            it.optStringOrNull(field.flag.toString())?.let {
                                field.flag.toString() to it
                            }
                        }.toMap()
                    } ?: mapOf()


                    // getString and getInt throw JSONException when a key is missing, so one
                    // malformed stored record makes the whole map call fail.
                    val bucketId = getString("bucketId")
                    val actualBucketId = getString("actualBucketId")
                    val frequencyId = getInt("frequencyId")
                    val reasonCode = getInt("reasonCode")
                    val requestType = getString("requestType")

                    return Metadata(bucketId, actualBucketId, frequencyId, reasonCode, requestType, genericPayloadItems, specificPayloadItems)
                }
            }
        }
    }
}

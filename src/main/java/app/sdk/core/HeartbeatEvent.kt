/*
 * Models a heartbeat as a stored event record carrying user, device, region, three account lists
 * and a free-form string map. The factory rebuilds an event from a database row through the nested
 * parser. The metadata serialises itself to JSON in two forms that share one builder: the key
 * passes includePii false to each account's toJson, and the label passes true. The event name is
 * the label form, the session id is fixed, and sampling is timed.
 */
package app.sdk.core

import org.json.JSONArray
import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent
import java.util.Date
import java.util.UUID

internal class HeartbeatEvent(
    private val id: UUID,
    private val timestamp: Date,
    private val payload: HeartbeatMetadata
) : EventRecord<HeartbeatEvent.HeartbeatMetadata> {
    override fun getId() = id

    override fun getTimestamp() = timestamp

    override fun getPayload() = payload

    override fun getSessionId() = "heartbeat"

    override fun getName(): String = payload.label

    override fun getSource() = SamplingMode.Timed(604800000)

    internal class HeartbeatEventFactory : EventMapper<HeartbeatEvent> {
        // Throws if the stored metadata is not valid JSON or lacks one of the three
        // account arrays.
        override fun map(event: DBEvent): HeartbeatEvent {
            return HeartbeatEvent(
                id = event.id,
                timestamp = event.timestamp,
                payload = HeartbeatMetadata.parser.parse(event.metadata)
            )
        }
    }

    data class HeartbeatMetadata(
        val userId: String?,
        val deviceId: String?,
        val region: String?,
        val usAccounts: List<TtpUser>,
        val nonUsAccounts: List<TtpUser>,
        val migratedAccounts: List<TtpUser>,
        val statistics: String? = null,
        val heartbeatGenericDataMap: Map<String, String>,
        val clientIdentifier: String,
    ) : Identifiable {
        override fun getKey(): String = buildJson(false)

        override fun getLabel(): String = buildJson(true)

        /**
         * putOpt leaves out userId, deviceId and statistics entirely when they are null, so those
         * keys are absent from the JSON rather than present with a null value.
         */
        private fun buildJson(includePii: Boolean): String {
            val json = JSONObject()
            json.putOpt("userId", userId)
            json.putOpt("deviceId", deviceId)
            json.put("region", region)
            json.put("clientIdentifier", clientIdentifier)
            json.putOpt("statistics", statistics)

            val usAccountsJson = JSONArray(usAccounts.map { it.toJson(includePii) })
            json.put("usAccounts", usAccountsJson)
            val nonUsAccountsJson = JSONArray(nonUsAccounts.map { it.toJson(includePii) })
            json.put("nonUsAccounts", nonUsAccountsJson)
            val migratedAccountsJson = JSONArray(migratedAccounts.map { it.toJson(includePii) })
            json.put("migratedAccounts", migratedAccountsJson)
            // The generic map is nested as an object under the o3 key, which is where the parser
            // looks for it.
            val o3Json = JSONObject()
            heartbeatGenericDataMap.entries.forEach { entry ->
                o3Json.put(entry.key, entry.value)
            }
            json.put("o3", o3Json)
            json.put("clientIdentifier", clientIdentifier)
            return json.toString()
        }

        internal class HeartbeatMetadataParser {

            /**
             * Reverses buildJson. Absent userId, deviceId, region, statistics or clientIdentifier
             * come back as empty strings rather than null, and a missing o3 object gives an empty
             * map. If any of the three account arrays is missing, getJSONArray throws.
             */
            fun parse(source: String): HeartbeatMetadata {
                val json = JSONObject(source)
                return HeartbeatMetadata(
                    userId = json.optString("userId"),
                    deviceId = json.optString("deviceId"),
                    region = json.optString("region"),
                    usAccounts = parseAccounts(json.getJSONArray("usAccounts")),
                    nonUsAccounts = parseAccounts(json.getJSONArray("nonUsAccounts")),
                    migratedAccounts = parseAccounts(json.getJSONArray("migratedAccounts")),
                    statistics = json.optString("statistics"),
                    heartbeatGenericDataMap = json.optJSONObject("o3")?.toStringMap() ?: mapOf(),
                    clientIdentifier = json.optString("clientIdentifier")
                )
            }

            /**
             * Collects one TtpUser for each array slot that holds a JSON object; optJSONObject
             * returns null for any other slot, so such slots are skipped instead of failing the
             * parse.
             */
            private fun parseAccounts(array: JSONArray): List<TtpUser> {
                return buildList {
                    for (i in 0..array.length()){
                        val json = array.optJSONObject(i)
                        if (json != null){
                            add(TtpUser.parse(json))
                        }
                    }
                }
            }
        }

        /**
         * Prints the raw fields, including user and device ids, rather than the key or label JSON.
         */
        override fun toString(): String {
            return "Metadata(" +
                    "userId=$userId, " +
                    "deviceId=$deviceId, " +
                    "region=$region, " +
                    "usAccounts=$usAccounts, " +
                    "nonUsAccounts=$nonUsAccounts, " +
                    "migratedAccounts=$migratedAccounts, " +
                    "statistics=$statistics, " +
                    "heartbeatGenericDataMap=$heartbeatGenericDataMap, " +
                    "clientIdentifier=$clientIdentifier" +
                    ")"
        }

        companion object {
            val parser = HeartbeatMetadataParser()
        }
    }

    companion object {
        val factory = HeartbeatEventFactory()
    }
}

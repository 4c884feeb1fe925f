/*
 * Holds a user's identity, region data and activation flag, and converts them to and from JSON.
 * parse fills missing strings with "" and a missing "activated" with false. toJson writes the time
 * as a formatted string, so parse must read it back through parseToMillis. activated is never
 * written by toJson.
 */
package app.sdk.core

import org.json.JSONArray
import org.json.JSONObject

data class TtpUser(
    val userId: String,
    val deviceId: String,
    val region: String,
    val lastUpdateTime: Long,
    val clientIdentifier: String,
    var exRegions: MutableList<String> = mutableListOf(),
    var regionStatus: RegionCode? = null,
    val activated: Boolean
) {
    companion object TtpUserParser {
        fun parse(o: JSONObject): TtpUser {
            // getString throws when "lastUpdateTime" is missing. A value that parseToMillis maps
            // to null falls back to the current time.
            val time =
                o.getString("lastUpdateTime").parseToMillis() ?: System.currentTimeMillis()
            return TtpUser(
                userId = o.optStringOrNull("userId") ?: "",
                deviceId = o.optStringOrNull("deviceId") ?: "",
                region = o.optStringOrNull("region") ?: "",
                lastUpdateTime = time,
                clientIdentifier = o.optStringOrNull("clientIdentifier") ?: "",
                activated = o.optBooleanOrNull("activated") ?: false,
                exRegions = (o.optJsonArray("exRegions")
                    ?.toList()
                    ?.map { it as? String ?: "" } ?: emptyList())
                    .toMutableList(),
                regionStatus = o.optStringOrNull("regionStatus")?.let {
                    RegionCode.parse(it)
                },
            )
        }

    }

    /**
     * With skipDetails set, only the identity fields, the time and clientIdentifier are written.
     * Otherwise "previousRegion" is the first of exRegions and is written only when that list is
     * non-empty.
     */
    fun toJson(skipDetails: Boolean): JSONObject {
        return JSONObject().apply {
            userId?.let { put("userId", it) }
            deviceId?.let { put("deviceId", it) }
            region?.let { put("region", it) }
            put("lastUpdateTime", formatMillis(lastUpdateTime))
            put("clientIdentifier", clientIdentifier)

            if (!skipDetails) {
                if (exRegions.size > 0) {
                    putOpt("previousRegion", exRegions.first())
                }
                put("exRegions", JSONArray(exRegions))

                regionStatus?.let { put("regionStatus", it) }
            }
        }
    }

}

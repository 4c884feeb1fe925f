package jsonutil

import org.json.JSONObject

/** Map to JSON for the BCM params: each entry put as it is (JSON objects and arrays nest). */
object JsonConverter {
    @JvmStatic
    fun mapToJSONObject(map: Map<String, Any?>): JSONObject {
        val json = JSONObject()
        for ((key, value) in map) json.putOpt(key, value)
        return json
    }
}

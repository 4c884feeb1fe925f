/*
 * Reads a nested JSON object by key, accepting either a real object or a string holding JSON, and
 * logs and returns null otherwise.
 */
package cache

import app.concurrent.LogLevel
import logging.Logger2
import org.json.JSONObject

fun getJsonObject(json: JSONObject, key: String): JSONObject? {
    return parseJsonObject(json, key)
}

private fun parseJsonObject(json: JSONObject, key: String): JSONObject? {
    return try {
        json.getJSONObject(key)
    } catch (e: Throwable) {
        // Fallback for values stored as JSON text, e.g. {"k":"{}"}.
        try {
            JSONObject(json.getString(key))
        } catch (e: Throwable) {
            Logger2.log(
                "could not parse content to JSONObject at $key, error message: ${e.message}",
                LogLevel.E,
                ContainerUrlParser.getTag()
            )
            null
        }
    }
}

/*
 * Snapshot of settings, flagged by whether it came from cache.
 */
package seller.settings

import org.json.JSONObject

data class RawSettings(
    val isCache: Boolean,
    val token: String?,
    val appSettings: JSONObject?,
    val userSettings: JSONObject?,
)

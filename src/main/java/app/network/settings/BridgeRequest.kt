/*
 * Builds a request object from a JSON description, keeping its method, id, URL, parsed Uri, body,
 * headers and binary flags private. Only the URL is readable through getUrl. The factory fills in
 * a default User-Agent header when the JSON supplies none.
 */
package app.network.settings

import android.net.Uri
import org.json.JSONObject

class BridgeRequest(
    private val method: String,
    private val id: String,
    private var url: String,
    private var uri: Uri,
    private val data: String,
    private val headers: Map<String, String>,
    private val isBinary: Boolean,
    private val isResponseBinary: Boolean
) {
    fun getUrl() = url

    companion object BridgeRequestFactory {
        /**
         * optString and optBoolean never fail on absent keys: missing strings come back empty and
         * the booleans fall back to false. Text that is not a JSON object makes the JSONObject
         * constructor throw.
         */
        fun fromJson(jsonStr: String, userAgent: String): BridgeRequest {
            val obj = JSONObject(jsonStr)

            val url = obj.optString("url")
            // The method is upper-cased, so "post" becomes "POST".
            val method = obj.optString("method").uppercase()
            val id = obj.optString("id")
            val data = obj.optString("data")
            val headers = obj.optJSONObject("headers") ?: JSONObject()
            val isBinary = obj.optBoolean("isBinary", false)
            val isResponseBinary = obj.optBoolean("isResponseBinary", false)

            val headersMap = mutableMapOf<String,String>()
            headers.keys().forEach { k ->
                headersMap[k] = headers.optString(k)
            }
            
            // Fall back to the given user agent when the request sets none
            val uaKey = "User-Agent"
            // Only these two exact spellings are checked, so a header named "USER-AGENT" still
            // gets the default added alongside it.
            if (headersMap["User-Agent"] == null && headersMap["user-agent"] == null) {
                headersMap[uaKey] = userAgent
            }

            return BridgeRequest(method, id, url, Uri.parse(url), data, headersMap, isBinary, isResponseBinary)
        }
    }
}

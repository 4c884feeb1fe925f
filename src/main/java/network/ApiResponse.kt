package network

import org.json.JSONArray
import org.json.JSONObject

/** The answer to a [RequestParams] request: its HTTP status, headers and the decoded body ([data]). */
class ApiResponse(
    val httpCode: Int,
    val header: Map<String, String> = emptyMap(),
    val data: Any? = null,
) {
    companion object {
        /**
         * What the page receives: status, headers and body; a JSON body as maps and lists. Null when
         * there is no response.
         */
        @JvmStatic
        fun toMap(response: ApiResponse?): MutableMap<String, Any?>? {
            response ?: return null
            return mutableMapOf("httpCode" to response.httpCode, "header" to response.header, "response" to plain(response.data))
        }

        private fun plain(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWith { plain(value.opt(it)) }
            is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}

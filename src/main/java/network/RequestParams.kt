package network

import dalnelio.IxdeNex
import dalnelio.optString

/** A page's request through the request bridge: where it goes, with what headers, query and body. */
class RequestParams(
    val url: String,
    val method: String,
    val header: Map<String, Any?> = emptyMap(),
    val params: Map<String, Any?> = emptyMap(),
    val body: Any? = null,
) {
    companion object {
        /** Null when the page gave no url; the method defaults to GET. */
        @JvmStatic
        fun fromParams(params: IxdeNex): RequestParams? {
            val url = params.optString("url")
            if (url.isEmpty()) return null
            return RequestParams(
                url,
                params.optString("method").ifEmpty { "GET" }.uppercase(),
                params.getMap("header")?.toHashMap().orEmpty(),
                params.getMap("params")?.toHashMap().orEmpty(),
                if (params.hasKey("body")) params.toHashMap()["body"] else null,
            )
        }
    }
}

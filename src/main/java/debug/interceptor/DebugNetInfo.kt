/*
 * Holds one request's method, URL, all values per query name, and headers, for debug listeners.
 */
package debug.interceptor

data class DebugNetInfo(
    val method: String,
    val url: String,
    val queryMap: Map<String, List<String>>,
    val headerMap: Map<String, String>
) {
    override fun toString(): String =
        "BPEADebugNetInfo(method=$method, url=$url, queryMap=$queryMap, headerMap=$headerMap)"
}

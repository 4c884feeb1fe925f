/*
 * Holds a stored response with its headers, status codes and the time it was prefetched.
 */
package prefetch

class PrefetchResponse(
    val respData: String?,
    val respHeader: LinkedHashMap<String, String>,
    val statusCode: Int?,
    val clientCode: Int?,
    val prefetchTime: Long,
)

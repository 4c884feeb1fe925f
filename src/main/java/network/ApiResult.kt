package network

import com.bytedance.retrofit2.SsResponse

/**
 * What a request ended in: [ApiSuccess] with the decoded answer (from the server, or from a cache),
 * or [ApiError] with what stopped it.
 */
sealed class ApiResult<out T> {
    /** [response] is the decoded body; [rawResponse] the HTTP answer it came in, null when it came from a cache. */
    class ApiSuccess<out T>(
        val response: T,
        val rawResponse: SsResponse<*>? = null,
        val isFromCache: Boolean = false,
        val cacheInfo: Any? = null,
    ) : ApiResult<T>()

    class ApiError(val error: Throwable, val rawResponse: SsResponse<*>? = null) : ApiResult<Nothing>()
}

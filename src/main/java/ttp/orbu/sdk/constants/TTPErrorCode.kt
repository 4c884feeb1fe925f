package ttp.orbu.sdk.constants

import androidx.annotation.Keep

@Keep
enum class TTPErrorCode(val value: Int) {

    /**
     * 304: Not Modified (There was no new data to return.)
     */
    NotModified(304),

    /**
     * 400: Bad Request
     */
    BadRequest(400),

    /**
     * 401: Unauthorized (The request requires user authentication.)
     */
    Unauthorized(401),

    /**
     * 403: Forbidden
     */
    Forbidden(403),

    /**
     * 404: Not Found
     */
    NotFound(404),

    /**
     * 413: Request entity too large
     */
    RequestSizeLargerThanAllowed(413),

    /**
     * 429: Request was throttled, expected to succeed after a certain period of time.
     */
    RateLimitExceeded(429),

    /**
     * 500: Internal Server Error
     */
    InternalServer(500),

    /**
     * 503: Try again later
     */
    Unavailable(503),

    /**
     * 900: Request was throttled internally.
     */
    RequestThrottledInternally(900),

    /**
     * internal errors
     */
    InterceptorException(999),
    /**
     * Negative values never match an HTTP status and mark failures raised on the client before or
     * instead of a server response.
     */
    Unknown(-1),
    IOException(-2),
    UnknownHostException(-3),
    Exception(-4);

    companion object TTPErrorCodeLookup {
        /**
         * Linear scan over all constants; any value not listed, such as 200 or 502, maps to
         * Unknown rather than throwing.
         */
        fun fromValue(value: Int): TTPErrorCode {
            for (code in TTPErrorCode.values()) {
                if (code.value == value) {
                    return code
                }
            }
            return TTPErrorCode.Unknown
        }
    }

}

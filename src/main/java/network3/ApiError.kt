/*
 * Abstract failed-request result: error code, message, cause, status, headers and URL; four may be
 * null.
 */
package network3

abstract class ApiError{
    abstract fun getErrorCode():Int?
    abstract fun getMessage():String
    abstract fun getException():Throwable?
    abstract fun getStatusCode():Int?
    abstract fun getHeaders(): LinkedHashMap<String, String>
    abstract fun getUrl(): String?
}

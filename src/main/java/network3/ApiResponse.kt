/*
 * Abstract response giving the body as stream or text, plus error, error code, headers, status
 * code and close().
 */
package network3

import java.io.InputStream

abstract class ApiResponse {
    abstract fun getBodyStream(): InputStream?

    abstract fun getBodyText(): String

    abstract fun getError(): Throwable?

    abstract fun getErrorCode(): Int

    abstract fun getHeaders(): LinkedHashMap<String, String>

    abstract fun getStatusCode(): Int

    abstract fun close()
}

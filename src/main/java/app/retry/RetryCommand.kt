/*
 * Defines what every retryable operation supplies: a command type for registry lookup, backoff
 * settings, and an execute step that reports a RetryResult. It also provides shared helpers for
 * the delay and for retryability.
 */
package app.retry

import im.client.ClientContext
import com.bytedance.im.core.proto.CommonRequest
import im.remote.NetworkException
import kotlin.math.min

interface RetryCommand {
    val commandType: Int
    val name: String
    val baseDelay: Long
    val maxDelay: Long
    val backoffFactor: Double
    suspend fun execute(requestId: String, request: CommonRequest, clientContext: ClientContext): RetryResult

    // Exponential backoff: baseDelay * backoffFactor^attempt, capped at maxDelay.
    fun computeDelay(attempt: Int): Long {
        if (attempt <= 0) return 0
        val raw = baseDelay * (backoffFactor.pow(attempt))
        // Example: base 1000, factor 2 and attempt 5 give 32000, which is clamped to 30000. The
        // Double is truncated before clamping.
        return min(raw.toLong(), maxDelay)
    }

    fun isRetryable(error: Throwable): Boolean {
        return error is NetworkException && error.isRetryable()
    }
}

/*
 * Outcomes of one retry attempt: success, a failure carrying a suggested delay, or a failure that
 * should stop retries.
 */
package app.retry

sealed class RetryResult {
    object Success : RetryResult()
    data class RecoverableFailure(val error: Throwable, val delayMs: Long, val reason: String) : RetryResult()
    data class PermanentFailure(val error: Throwable, val reason: String) : RetryResult()
}

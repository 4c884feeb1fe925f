package network.retry

/**
 * maxFailures failed retries within windowMs pause the retry scheduler.
 */
data class FailureTrackerConfig(
    val maxFailures: Int = 5,
    val windowMs: Long = 60_000L
)

/**
 * Counts the retry scheduler's failed attempts over a sliding window; the scheduler pauses while too many
 * fall inside it, and clears the history when it resumes.
 */
class FailureTracker(
    private val config: FailureTrackerConfig,
    private val now: () -> Long
) {
    private val failureTimes = ArrayDeque<Long>()

    @Synchronized
    fun recordFailure() {
        failureTimes.addLast(now())
    }

    @Synchronized
    fun shouldPause(): Boolean {
        val windowStart = now() - config.windowMs
        while (failureTimes.isNotEmpty() && failureTimes.first() < windowStart) {
            failureTimes.removeFirst()
        }
        return failureTimes.size >= config.maxFailures
    }

    @Synchronized
    fun clearHistory() {
        failureTimes.clear()
    }
}

/*
 * Holds retry settings with delay and expiry in milliseconds; the expiry evaluates to
 * 1,209,600,000 as a Long.
 */
package app.config

data class RetryConfiguration(
    val isRetryEnabled: Boolean = true,
    val requestDelayMs: Long = 300,
    val requestExpiryMs: Long = 14 * 24 * 3600 * 1000L // 2周
) {
    companion object {
        fun getDefaultConfig(): RetryConfiguration {
            return RetryConfiguration()
        }

        /**
         * Changes only isRetryEnabled; the delay and expiry keep their defaults.
         */
        fun getRetryDisabledConfig(): RetryConfiguration {
            return RetryConfiguration(
                isRetryEnabled = false
            )
        }
    }
}

// Stand-in for the in-house image fetcher's network settings: the connect and read timeouts its fetches use, and its retry, logging and strict-timeout switches.
package networkconfig

class PoolConfigStore private constructor() {
    @Volatile
    var connectTimeoutsMs: List<Int> = listOf(DEFAULT_TIMEOUT_MS)
        private set

    @Volatile
    var readTimeoutsMs: List<Int> = listOf(DEFAULT_TIMEOUT_MS)
        private set

    @Volatile
    var isRetryEnabled: Boolean = true
        private set

    @Volatile
    var isLoggingEnabled: Boolean = false
        private set

    @Volatile
    var isStrictTimeouts: Boolean = false
        private set

    /** One timeout per attempt: attempt n uses entry n, the last entry for any later attempt. */
    fun setTimeouts(connectMs: List<Int>, readMs: List<Int>) {
        require(connectMs.isNotEmpty() && readMs.isNotEmpty()) { "timeouts must not be empty" }
        connectTimeoutsMs = connectMs.toList()
        readTimeoutsMs = readMs.toList()
    }

    fun setRetryEnabled(enabled: Boolean) {
        isRetryEnabled = enabled
    }

    fun setLoggingEnabled(enabled: Boolean) {
        isLoggingEnabled = enabled
    }

    fun setStrictTimeouts(strict: Boolean) {
        isStrictTimeouts = strict
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 15000
        private val instance = PoolConfigStore()

        @JvmStatic
        fun getInstance(): PoolConfigStore = instance
    }
}

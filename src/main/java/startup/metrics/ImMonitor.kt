package startup.metrics

/**
 * The IM client's report handler: where the core's failures are reported.
 */
interface ImMonitor {
    fun logError(tag: String, throwable: Throwable)
}

package startup.metrics

/**
 * The IM client's report handler: where the core's failures are reported.
 */
interface ImMonitor {
    fun logError(tag: String, throwable: Throwable)

    fun reportException(throwable: Throwable)

    fun reportException(tag: String, throwable: Throwable)

    fun reportError(tag: String, throwable: Throwable, params: Map<String, Any?> = emptyMap())

    fun report(tag: String, throwable: Throwable)

    /** A message of a pull page that failed to decode: where it came from, the page's next cursor and its log id. */
    fun report(msgSource: Int, throwable: Throwable, nextCursor: Long, logId: String)

    /** Reports how the client processed each received message. */
    fun reporter(): ImMetricsReporter

    /** An event of the IM client with its params. */
    fun report(eventName: String, params: Map<String, String>)

    /** Whether this call of a sampled report is sent, for about [rate] of the calls. */
    fun shouldSample(eventName: String, rate: Float): Boolean

    fun stackTraceOf(throwable: Throwable?): String

    /** Starts timing one operation of [type]. */
    fun begin(type: MetricEvent.Type)

    /** Ends the earliest running operation of [type] and reports how long it took. */
    fun end(type: MetricEvent.Type)
}

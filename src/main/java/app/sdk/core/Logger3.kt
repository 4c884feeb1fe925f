/*
 * Base Logger2 implementation. Each level method hands a formatting block to enqueue, which does
 * nothing here, so a subclass must override enqueue for those messages to go anywhere. logWithId
 * instead runs its block at once, and only when Logger2.debugEnabled is set. The passed Throwable
 * is not included in the formatted text.
 */
package app.sdk.core

open class BaseLogger : Logger2 {

    val tag: String = "ttp-log"

    override fun logDebug(
        message: String?,
        tag: String?,
        e: Throwable?,
    ) {
        // A null message skips formatting inside the block.
        enqueue { message?.also { formatMessage(it, tag) } }
    }

    /**
     * The id is treated as a System.nanoTime start value. For example, 2,500,000 ns elapsed gives
     * 2.5, which toLong truncates to "Duration: 2 ms - msg". If the id or the message is null,
     * nothing is formatted.
     */
    override fun logWithId(
        id: Long?,
        message: String?,
        tag: String?,
    ) {
        runIfEnabled {
            id?.let { startTime ->
                val duration = (System.nanoTime() - startTime) / 1000000.0
                message?.also {
                    val formattedMessage = "Duration: ${duration.toLong()} ms - $it"
                    formatMessage(formattedMessage, tag)
                }
            }
        }
    }

    override fun logWarning(
        message: String?,
        tag: String?,
        e: Throwable?,
    ) {
        enqueue { message?.also { (formatMessage(it, tag)) } }
    }

    override fun logError(
        message: String?,
        tag: String?,
        e: Throwable?,
    ) {
        enqueue { message?.also { (formatMessage(it, tag)) } }
    }

    override fun logInfo(
        message: String?,
        tag: String?,
        e: Throwable?,
    ) {
        enqueue { message?.also { (formatMessage(it, tag)) } }
    }

    fun formatMessage(
        message: String,
        prefix: String?,
    ): String {
        // A null or empty prefix adds nothing. A prefix "Net" with message "hi" gives "Net: hi".
        val actualPrefix = (prefix ?: "").run { if (isNotEmpty()) "$this: " else this }
        return "$actualPrefix$message"
    }

    val perfTag: String = "ttp-log-perf"

    /**
     * No-op by default, so blocks passed by the level methods are dropped unless a subclass runs
     * them.
     */
    open fun enqueue(block: () -> Unit) {}

    fun runIfEnabled(block: () -> Unit) {
        // The flag is read on every call, so changing it takes effect at once.
        if (Logger2.debugEnabled) {
            block()
        }
    }
}

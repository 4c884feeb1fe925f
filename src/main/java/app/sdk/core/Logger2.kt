/*
 * Declares four levelled log calls that each take a nullable message, tag and throwable, plus a
 * call that tags a message with an id. The companion implements the same interface, so both
 * Logger2.logX(...) and the instance getter reach whichever delegate is current at the time of the
 * call.
 */
package app.sdk.core

/**
 * The SDK's log. Callers log through the companion, which forwards every call to [delegate], so
 * replacing the delegate redirects logging for all users at once.
 */
interface Logger2 {

    fun logDebug(message: String?, tag: String? = null, e: Throwable? = null)

    fun logError(message: String?, tag: String? = null, e: Throwable? = null)

    fun logInfo(message: String?, tag: String? = null, e: Throwable? = null)

    fun logWarning(message: String?, tag: String? = null, e: Throwable? = null)

    fun logWithId(id: Long?, message: String?, tag: String?)

    companion object DelegatingLogger : Logger2 {

        // Marked @Volatile so that a delegate swapped in on one thread is seen by threads already
        // logging, without any locking. It starts out as a BaseLogger.
        @Volatile
        @JvmStatic
        var delegate: Logger2 = BaseLogger()

        // This is a compile-time constant, so any check on it is settled when the code is
        // compiled.
        const val debugEnabled = false

        val instance: Logger2 get() = this

        // An override cannot redeclare default values but inherits them from the interface, so
        // Logger2.logDebug("x") still passes null for the tag and the throwable.
        override fun logDebug(message: String?, tag: String?, e: Throwable?) = delegate.logDebug(message, tag, e)

        override fun logError(message: String?, tag: String?, e: Throwable?) = delegate.logError(message, tag, e)

        override fun logInfo(message: String?, tag: String?, e: Throwable?) = delegate.logInfo(message, tag, e)

        override fun logWarning(message: String?, tag: String?, e: Throwable?) = delegate.logWarning(message, tag, e)

        override fun logWithId(id: Long?, message: String?, tag: String?) = delegate.logWithId(id, message, tag)
    }
}

/*
 * Writes messages through CompatHelper under a fixed tag and drops those ranked below a lazily
 * read threshold level; subclasses can override getTag to change the tag.
 */
package logging2

import app.compat.CompatHelper

internal open class TaggedLogger(
    logLevel: Lazy<out Logger2.LogLevel>,
    private val tag: String,
) : Logger2 {

    private var level: Lazy<out Logger2.LogLevel> = logLevel

    override val logLevel: Lazy<Logger2.LogLevel>
        get() = level

    /**
     * True when the threshold ranks above the message by enum order: with threshold WARNING
     * (ordinal 2), DEBUG (1) is dropped and ERROR (3) passes.
     */
    private fun isFiltered(messageLevel: Logger2.LogLevel): Boolean {
        return logLevel.value.ordinal > messageLevel.ordinal
    }

    override fun log(level: Logger2.LogLevel, msg: String?, err: Throwable?) {
        if (isFiltered(level)) return
        // A message at level NONE is never filtered, since no ordinal exceeds it, but it reaches
        // the empty branch and prints nothing.
        when (level) {
            Logger2.LogLevel.VERBOSE -> CompatHelper.logVerbose(getTag(), msg, err)
            Logger2.LogLevel.DEBUG -> CompatHelper.logPlainThrowable(getTag(), msg, err)
            Logger2.LogLevel.WARNING -> CompatHelper.logErrorThrowable(getTag(), msg, err)
            Logger2.LogLevel.ERROR -> CompatHelper.logDebugThrowable(getTag(), msg, err)
            else -> {}
        }
    }

    open fun getTag(): String = tag
}

package logging3

import logging.Logger2
import utils.LogEvent

/**
 * The fetch chain's log: each step's record (who, which step, what happened) goes to the app's
 * log, [Logger2]; a record passed as a builder is only built when that log is on.
 */
object ChainReporter {
    inline fun report(event: () -> LogEvent?) = Logger2.record(event)

    fun log(tag: String, action: String, msg: String) = Logger2.log(tag, action, msg)

    fun info(tag: String, action: String, msg: String) = Logger2.info(tag, "[$action] $msg")

    fun warn(tag: String, action: String, msg: String) = Logger2.warn(tag, action, msg)

    fun error(tag: String, action: String, msg: String, tr: Throwable? = null) = Logger2.error(tag, action, msg, tr)
}

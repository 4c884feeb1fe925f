package log

import logging.LogLevel
import logging.LogSink

/**
 * Implementations are also LogSinks, so one object serves both roles.
 */
interface Logger2 : LogSink {
    fun logError(e: Throwable, extraMsg: String)

    fun log(msg: String, level: LogLevel)
}

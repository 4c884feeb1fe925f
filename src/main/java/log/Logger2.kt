/*
 * Extends a log sink with throwable logging and level-tagged message logging.
 */
package log

import com.ixrerex.commons.log.LogLevel
import app.logging2.LogSink

interface Logger2 : LogSink {
    fun logError(e: Throwable, extraMsg: String)

    fun log(msg: String, level: LogLevel)
}

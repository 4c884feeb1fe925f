/*
 * Defines logging by level, either plain or with an attached throwable.
 */
package app.lifecycle2

import java.util.logging.Level

interface LogSink {

    fun log(level: Level, msg: String)

    fun logWithThrowable(level: Level, msg: String, throwable: Throwable)

}

/*
 * Declares a logger with levels whose threshold level is resolved lazily.
 */
package logging2

interface Logger2 {
    val logLevel: Lazy<LogLevel>

    fun log(level: LogLevel, msg: String? = null, err: Throwable? = null)

    enum class LogLevel {
        VERBOSE, DEBUG, WARNING, ERROR, NONE
    }
}

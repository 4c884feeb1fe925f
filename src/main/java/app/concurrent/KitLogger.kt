package app.concurrent

/** The hybrid kit's log sink: its messages at their [LogLevel], and its errors with a note. */
interface KitLogger {
    fun log(msg: String, logLevel: LogLevel, tag: String)

    fun error(e: Throwable, extraMsg: String, tag: String)
}

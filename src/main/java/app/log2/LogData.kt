/*
 * Holds a log entry's tag and message, plus a settable send time.
 */
package app.log2

data class LogData(
    val tag: String,
    val msg: Any,
    var realSendTime: Long? = null
)

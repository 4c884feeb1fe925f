/*
 * One method receives a log entry: stack text, message, types, thread name, core flag and two
 * string maps.
 */
package hook

/**
 * 日志记录目标接口。
 */
interface LogSink {
    fun report(
        javaStack: String,
        message: String,
        logType: String,
        ensureType: String,
        threadName: String,
        isCore: Boolean,
        customData: Map<String, String>,
        filterData: Map<String, String>
    )
}

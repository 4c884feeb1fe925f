package util

/** Reads the trace id that a log line or stack trace carries ("trace_id=...", "traceId: ..."). */
object TraceIdParser {
    private val pattern = Regex("trace[_-]?id\\s*[=:]\\s*([A-Za-z0-9_-]+)", RegexOption.IGNORE_CASE)

    /** The first trace id in [text], or "" when it holds none. */
    fun extractTraceId(text: String): String = pattern.find(text)?.groupValues?.get(1) ?: ""
}

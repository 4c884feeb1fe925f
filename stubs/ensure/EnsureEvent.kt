// Stand-in for the crash SDK's ensure event: one caught exception as a monitor reports it (stack, message, thread, type, custom and filter data), kept as given.
package ensure

class EnsureEvent private constructor(
    val element: StackTraceElement,
    val javaStack: String,
    val message: String,
    val threadName: String,
    val isCore: Boolean,
    val ensureType: String,
    val logType: String,
) {
    val custom = LinkedHashMap<String, String>()
    val filters = LinkedHashMap<String, String>()

    fun addCustom(key: String, value: String) {
        custom[key] = value
    }

    fun addFilter(key: String, value: String) {
        filters[key] = value
    }

    companion object {
        @JvmStatic
        fun wrapEnsure(
            element: StackTraceElement,
            javaStack: String,
            message: String,
            threadName: String,
            isCore: Boolean,
            ensureType: String,
            logType: String,
        ): EnsureEvent = EnsureEvent(element, javaStack, message, threadName, isCore, ensureType, logType)
    }
}

/*
 * Reportable event wrapping a throwable, with optional thread, label and string data, tagged
 * ExceptionEvent.
 */
package crash

import privacy2.Event

data class ExceptionEvent(
    val thread: Thread? = null,
    val e: Throwable,
    val label: String = "",
    val data: Map<String, String>? = null,
    val isThrowWhenOffline: Boolean = false,
) : Event {
    override val tag: String
        get() = "ExceptionEvent"

    companion object
}

package state

/**
 * One item list handed from a list state to its list. With refresh the list swaps its items whole
 * instead of diffing; with moveToTop it scrolls back to the first row. The callbacks run once the
 * list shows the items.
 */
class ListData<T>(
    val value: List<T>,
    val manual: Boolean = false,
    val refresh: Boolean = false,
    val moveToTop: Boolean = false,
) {
    /** Whether the value was set on the caller's thread rather than posted. */
    var sync: Boolean = false

    private var callbacks: List<CallbackHolder>? = null

    fun hasCallbacks(): Boolean = callbacks != null

    fun setCallbacks(list: List<CallbackHolder>) {
        callbacks = list
    }

    /** Runs each callback once; a second call runs none. */
    fun runCallbacks() {
        val list = callbacks ?: return
        callbacks = emptyList()
        list.forEach { it.run() }
    }
}

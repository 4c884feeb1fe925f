package toggle

import java.util.concurrent.ConcurrentHashMap

/**
 * The expand or collapse state that the user last chose for a dynamic list cell, by the cell's key,
 * for as long as the app runs: a cell bound again shows it in place of the server's default.
 */
object ToggleRepository {
    private val states = ConcurrentHashMap<String, Boolean>()

    fun getState(key: String): Boolean? = states[key]

    fun saveState(key: String, expanded: Boolean) {
        states[key] = expanded
    }

    fun clearState(key: String) {
        states.remove(key)
    }
}

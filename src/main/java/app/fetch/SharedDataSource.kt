/*
 * Hands one data source to several responses. When sharing is enabled, at most one response gets
 * the original itself and the others get clones.
 */
package app.fetch

import resource.fetch.ResourceResponse
import java.util.concurrent.atomic.AtomicBoolean

class SharedDataSource<T : Any>(
    val source: DataSource<T>,
    shareTheOriginalData: Boolean
) {
    val type: Class<T> = source.type

    private val sharedFlag: AtomicBoolean? = if (shareTheOriginalData) {
        AtomicBoolean(false)
    } else {
        null
    }

    fun cloneFor(
        response: ResourceResponse,
        ignoreValidator: Boolean = true,
        forceClone: Boolean = false
    ): DataSource<T>? {
        // The original is returned only when cloning is not forced, the response passes the
        // filter, and this call is the first to set the flag. With sharing off the flag is null,
        // so every call clones.
        return if (forceClone || !source.accepts(response) || sharedFlag?.compareAndSet(false, true) != true) {
            source.tryClone(response, ignoreValidator)
        } else {
            source
        }
    }

    fun getSize(): Int? {
        return source.getSize()
    }

    fun accepts(response: ResourceResponse): Boolean {
        return source.accepts(response)
    }

    fun close() {
        // If a response already took the original, the flag is already set and close leaves the
        // original open.
        if (sharedFlag != null && sharedFlag.compareAndSet(false, true)) {
            // Close the original data since it's no longer being used.
            runCatching { source.close() }
        }
    }

    override fun toString(): String {
        return source.toString()
    }
}

/*
 * fail throws IllegalStateException with the given message, which defaults to a fixed text.
 */
package app.util.fail

import java.util.concurrent.ConcurrentHashMap

object Failures {
    private val cache = ConcurrentHashMap<() -> Any?, Any>()

    fun fail(message: String = "should not be called"): Nothing {
        error(message)
    }
}

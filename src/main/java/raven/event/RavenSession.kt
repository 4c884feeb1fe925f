/*
 * Session identified by id and event name, with onEvent as an overridable hook.
 */
package raven.event

open class RavenSession(
    private val eventName: String,
    val sessionId: String,
    var timestamp: Long
) {

    // Does nothing by default.
    open fun onEvent(ravenEvent: RavenEvent) {}

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is RavenSession -> false
            // Equality needs matching non-empty ids and matching event names, so an empty id never
            // compares equal.
            sessionId == other.sessionId && sessionId.isNotEmpty() && eventName == other.eventName -> true
            else -> false
        }
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }
}

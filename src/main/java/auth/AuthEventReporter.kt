package auth

import entry.AuthScope
import entry.EntryInfo

/**
 * Records when a privacy-sensitive call starts and ends, with its token and whether it ran in a
 * checked scope. Only the latest [MAX_EVENTS] are kept.
 */
object AuthEventReporter {
    class AuthEvent(val token: String, val phase: String, val checked: Boolean)

    private const val MAX_EVENTS = 200
    private val events = ArrayDeque<AuthEvent>()

    fun reportStart(info: EntryInfo, scope: AuthScope?) = record(AuthEvent(info.token, "start", scope != null))

    fun reportEnd(info: EntryInfo, scope: AuthScope?) = record(AuthEvent(info.token, "end", scope != null))

    fun events(): List<AuthEvent> = synchronized(events) { events.toList() }

    private fun record(event: AuthEvent) {
        synchronized(events) {
            if (events.size == MAX_EVENTS) events.removeFirst()
            events.addLast(event)
        }
    }
}

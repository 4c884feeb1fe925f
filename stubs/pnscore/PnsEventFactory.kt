// Stand-in for the PNS decision engine's entry: keeps each event it is given (its features and source) and decides nothing, since no strategies are loaded here.
package pnscore

import java.util.Collections

object PnsEventFactory {
    /** One event handed to the engine: its common and sandbox features and where it comes from. */
    class Event(val common: Map<String, Any?>, val sandbox: Map<String, Any?>, val source: String)

    val events: MutableList<Event> = Collections.synchronizedList(ArrayList())

    fun create(common: Map<String, Any?>, sandbox: Map<String, Any?>, source: String): PnsResult? {
        events.add(Event(HashMap(common), HashMap(sandbox), source))
        return null
    }
}

/*
 * Sends each DBEvent to the mapper registered for its kind; an unregistered kind maps to null.
 */
package app.sdk.core

import ttp.orbu.sdk.repository.model.DBEvent
import java.util.HashMap

internal class EventHandlerRegistry : EventMapper2 {

    private val factories = HashMap<String, EventMapper<*>>()

    /**
     * Registering a type a second time replaces the earlier mapper.
     */
    fun register(type: String, factory: EventMapper<*>) {
        factories[type] = factory
    }

    override fun map(event: DBEvent) = factories[event.kind]?.map(event)
}

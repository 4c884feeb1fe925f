package app.startup

import app.startup.model.StartupEvent

/**
 * Adds its events to the list that StartupScheduler.getEvents builds.
 */
interface StageProvider {
    fun addEvents(events: MutableList<StartupEvent>)
}

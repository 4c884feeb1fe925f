package app.startup

import app.startup.model.Initializer

/**
 * Adds its initializers to the list that StartupScheduler.getInitializers builds.
 */
interface TaskGroup {
    fun addInitializers(initializers: MutableList<Initializer>)
}

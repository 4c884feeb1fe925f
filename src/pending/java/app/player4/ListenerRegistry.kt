/*
 * Adds and removes PlayerEventListener instances that receive playback, seek, loading and error
 * events.
 */
package app.player4

interface ListenerRegistry {
    fun addListener(listener: PlayerEventListener)

    fun removeListener(listener: PlayerEventListener)
}

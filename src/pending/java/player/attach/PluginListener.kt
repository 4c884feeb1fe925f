/*
 * Receives the plugin each time one is attached or detached.
 */
package player.attach

interface PluginListener {
    fun onPluginAttached(plugin: PlaybackPlugin)
    fun onPluginDetached(plugin: PlaybackPlugin)
}

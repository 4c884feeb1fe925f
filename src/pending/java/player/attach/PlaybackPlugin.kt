/*
 * Plugin contract for player and queue events; each plugin is attached with an AttachInfo and
 * built through Factory.
 */
package player.attach

import playback.PlayerEvents
import playqueue.QueueEvents

interface PlaybackPlugin : PlayerEvents, QueueEvents {
    fun onAttach(attachInfo: AttachInfo)

    fun onDetach()

    interface Factory {
        fun create(): PlaybackPlugin
    }
}

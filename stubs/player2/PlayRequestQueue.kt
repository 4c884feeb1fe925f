// Stand-in for the player kit's request queue (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): the requests handed to a player, in order, taken by the controller as it sets each source.
package player2

import app.player.api.MediaSourceInfo
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The requests handed to a player, in order; the controller takes each one whose source it sets.
 */
class PlayRequestQueue {
    private val requests = ConcurrentLinkedQueue<MediaSourceInfo>()

    fun add(request: MediaSourceInfo) {
        requests.add(request)
    }

    /** Takes the request queued under the key (and those queued before it). */
    fun take(key: String): MediaSourceInfo? {
        while (true) {
            val request = requests.poll() ?: return null
            if (request.key == key) return request
        }
    }
}

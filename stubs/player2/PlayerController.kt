// Stand-in for the player kit's controller (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): sets each queued request's source on the kit's player and holds its listener, source routers and auto-release choice.
package player2

import app.player.api.PlayerConfig
import app.player.api.PlayerEventListener
import app.player.api.VideoPlayer
import app.player.bridge.SimPlayer
import eb1.SourceRouter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sets each queued request's source on the kit's player, and holds the listener, the source routers
 * and the auto-release choice of the player it controls.
 */
class PlayerController(
    listener: PlayerEventListener?,
    private val simPlayer: SimPlayer?,
    private val player: VideoPlayer,
) {
    private var queue: PlayRequestQueue? = null
    private val routers = CopyOnWriteArrayList<SourceRouter>()

    /** Where the kit's player reports its events. */
    var listener: PlayerEventListener? = listener
        private set

    @Volatile
    var isAutoRelease = false
        private set

    fun setQueue(queue: PlayRequestQueue) {
        this.queue = queue
    }

    fun addRouter(router: SourceRouter?) {
        router?.let { routers.addIfAbsent(it) }
    }

    fun removeRouter(router: SourceRouter?) {
        routers.remove(router)
    }

    fun setAutoRelease(autoRelease: Boolean) {
        isAutoRelease = autoRelease
    }

    fun setPlayerListener(listener: PlayerEventListener?) {
        this.listener = listener
    }

    fun setSource(key: String, source: PlayerConfig?) {
        queue?.take(key)
        simPlayer?.setSource(key, source)
    }
}

// Stand-in for the player kit's sim-player contract (part of the player kit's sim-player layer (app.player.bridge.BasePlayer / player.sim.SimPlayer and the video SDK classes they need, which the tree doesn't hold)): the player under a VideoPlayer that takes its controller's source, plays it, and answers its state and video info.
package app.player.bridge

import android.content.Context
import app.player.api.MediaSourceInfo
import app.player.api.PlayerConfig
import app.player.api.VideoPlayer
import player2.PlayerController
import ya1.PlayerHooks

/**
 * The kit's player under a VideoPlayer: it takes the source that its controller sets, plays it, and
 * answers its state and video info.
 */
interface SimPlayer {
    fun setController(controller: PlayerController?)

    fun setContext(context: Context?)

    fun getHooks(): PlayerHooks?

    fun setSource(key: String, source: PlayerConfig?)

    /** Opens the request's video for the source set: its first frame, then its playback. */
    fun open(request: MediaSourceInfo)

    fun start()

    fun pause()

    fun stop()

    fun release()

    fun setLooping(looping: Boolean)

    /** Seeks to that point of the video, a percentage of its length: the kit's player hands its seek progress on under this name. */
    fun setVolume(progress: Float)

    fun setMute(muted: Boolean)

    fun getStateInfo(): VideoPlayer.PlayerState?

    fun getVideoInfo(): VideoPlayer.PlayerDisplayInfo?
}

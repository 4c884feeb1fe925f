package player2

import android.content.Context
import app.player.api.PlayerConfig
import app.player.api.VideoPlayer
import app.player.bridge.SimPlayer
import ka1.PlayerParams
import ya1.PlayerHooks

/**
 * The kit's player made from a player's params. It keeps the playback state of the source its
 * controller sets (no video engine decodes here, so position and size stay 0).
 */
class SimPlayerImpl(params: PlayerParams) : SimPlayer {
    private enum class State { IDLE, PREPARED, PLAYING, PAUSED, STOPPED, RELEASED }

    @Volatile
    private var state = State.IDLE
    private var controller: PlayerController? = null
    private var context: Context? = null
    private var looping = false
    private var volume = 1f
    private val hooks = PlayerHooks(this)

    override fun setController(controller: PlayerController?) {
        this.controller = controller
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun getHooks(): PlayerHooks = hooks

    override fun setSource(key: String, source: PlayerConfig?) {
        if (state == State.RELEASED) return
        state = State.PREPARED
    }

    /** Plays the source set, or resumes it; without a source there is nothing to play. */
    override fun start() {
        if (state == State.IDLE || state == State.RELEASED) return
        state = State.PLAYING
    }

    override fun pause() {
        if (state == State.PLAYING) state = State.PAUSED
    }

    override fun stop() {
        if (state != State.IDLE && state != State.RELEASED) state = State.STOPPED
    }

    override fun release() {
        state = State.RELEASED
        controller = null
    }

    override fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    override fun setVolume(volume: Float) {
        this.volume = volume
    }

    override fun getStateInfo(): VideoPlayer.PlayerState = object : VideoPlayer.PlayerState {
        private val current = state

        override fun isPlaying() = current == State.PLAYING

        override fun isStopped() = current == State.STOPPED

        override fun isPaused() = current == State.PAUSED
    }

    override fun getVideoInfo(): VideoPlayer.PlayerDisplayInfo = object : VideoPlayer.PlayerDisplayInfo {
        private val mute = volume == 0f

        override fun isMute() = mute

        override fun getCurrentPosition() = 0L

        override fun getDuration() = 0L

        override fun getWidth() = 0

        override fun getHeight() = 0
    }
}

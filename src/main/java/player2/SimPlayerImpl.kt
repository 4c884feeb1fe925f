package player2

import android.content.Context
import app.player.api.MediaSourceInfo
import app.player.api.PlayerConfig
import app.player.api.VideoPlayer
import app.player.bridge.SimPlayer
import ka1.PlayerParams
import player.config.FailInfo
import player.config.PlayInfo
import player.config.RenderInfo
import ya1.PlayerHooks
import za1.PlaybackEngine

/**
 * The kit's player made from a player's params. It keeps the playback state of the source its
 * controller sets, plays it on the engine and reports the engine's first frame, progress and end,
 * and its own playing and paused, to its controller's listener (the engine draws nothing, so the
 * size stays 0).
 */
class SimPlayerImpl(params: PlayerParams) : SimPlayer {
    private enum class State { IDLE, PREPARED, PLAYING, PAUSED, STOPPED, RELEASED }

    @Volatile
    private var state = State.IDLE
    private var controller: PlayerController? = null
    private var context: Context? = null
    private var looping = false
    private var muted = false
    private val hooks = PlayerHooks(this)
    private var key: String? = null
    private val engine = PlaybackEngine(object : PlaybackEngine.Listener {
        override fun onFirstFrame() {
            controller?.listener?.onRenderFirstFrame(key, RenderInfo())
        }

        override fun onProgress(positionMs: Long, durationMs: Long) {
            controller?.listener?.onPlayProgressChange(key, positionMs, durationMs)
        }

        override fun onCompleted(playCount: Int) {
            if (!looping && state == State.PLAYING) state = State.STOPPED
            controller?.listener?.onPlayCompleted(key, playCount)
        }

        override fun onFailed(errorCode: Int) {
            controller?.listener?.onPlayFailed(key, FailInfo().apply { this.errorCode = errorCode }, PlayInfo())
        }
    })

    override fun setController(controller: PlayerController?) {
        this.controller = controller
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun getHooks(): PlayerHooks = hooks

    override fun setSource(key: String, source: PlayerConfig?) {
        if (state == State.RELEASED) return
        this.key = key
        state = State.PREPARED
    }

    override fun open(request: MediaSourceInfo) {
        if (state == State.IDLE || state == State.RELEASED) return
        val url = (request.sortedUrls ?: request.playUrls)?.firstOrNull()?.urls?.firstOrNull()
        engine.open(url, request.duration)
    }

    /** Plays the source set, or resumes it; without a source there is nothing to play. */
    override fun start() {
        if (state == State.IDLE || state == State.RELEASED || state == State.PLAYING) return
        state = State.PLAYING
        engine.play()
        controller?.listener?.onPlaying(key, PlayInfo())
    }

    override fun pause() {
        if (state != State.PLAYING) return
        state = State.PAUSED
        engine.pause()
        controller?.listener?.onPlayPause(key)
    }

    override fun stop() {
        if (state != State.IDLE && state != State.RELEASED) state = State.STOPPED
        engine.stop()
    }

    override fun release() {
        state = State.RELEASED
        controller = null
        engine.release()
    }

    override fun setLooping(looping: Boolean) {
        this.looping = looping
        engine.setLooping(looping)
    }

    override fun setVolume(progress: Float) {
        engine.seekTo(progress)
    }

    override fun setMute(muted: Boolean) {
        this.muted = muted
    }

    override fun getStateInfo(): VideoPlayer.PlayerState = object : VideoPlayer.PlayerState {
        private val current = state

        override fun isPlaying() = current == State.PLAYING

        override fun isStopped() = current == State.STOPPED

        override fun isPaused() = current == State.PAUSED
    }

    override fun getVideoInfo(): VideoPlayer.PlayerDisplayInfo = object : VideoPlayer.PlayerDisplayInfo {
        private val mute = muted

        override fun isMute() = mute

        private val position = engine.position
        private val duration = engine.duration

        override fun getCurrentPosition() = position

        override fun getDuration() = duration

        override fun getWidth() = 0

        override fun getHeight() = 0
    }
}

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
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.utils.Error
import ya1.PlayerHooks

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
    private val hooks = PlayerHooks(this)
    private var key: String? = null
    private var playCount = 0
    private val engine = TTVideoEngine(AppContextHolder.getContext(), 0).apply {
        setVideoEngineCallback(object : VideoEngineCallback {
            override fun onRenderStart(engine: TTVideoEngine) {
                controller?.listener?.onRenderFirstFrame(key, RenderInfo())
            }

            override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine, position: Int) {
                controller?.listener?.onPlayProgressChange(key, position.toLong(), engine.duration.toLong())
            }

            override fun onCompletion(engine: TTVideoEngine) {
                if (!looping && state == State.PLAYING) state = State.STOPPED
                controller?.listener?.onPlayCompleted(key, ++playCount)
            }

            override fun onError(error: Error) {
                controller?.listener?.onPlayFailed(key, FailInfo().apply { this.errorCode = error.code }, PlayInfo())
            }
        })
    }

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
        playCount = 0
        engine.setDirectURL((request.sortedUrls ?: request.playUrls)?.firstOrNull()?.urls?.firstOrNull())
        engine.prepare()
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
        engine.seekTo((progress * 0.01 * engine.duration).toInt(), null)
    }

    override fun setMute(muted: Boolean) {
        engine.setIsMute(muted)
    }

    override fun getStateInfo(): VideoPlayer.PlayerState = object : VideoPlayer.PlayerState {
        private val current = state

        override fun isPlaying() = current == State.PLAYING

        override fun isStopped() = current == State.STOPPED

        override fun isPaused() = current == State.PAUSED
    }

    override fun getVideoInfo(): VideoPlayer.PlayerDisplayInfo = object : VideoPlayer.PlayerDisplayInfo {
        private val mute = engine.isMute

        override fun isMute() = mute

        private val position = engine.currentPlaybackTime.toLong()
        private val duration = engine.duration.toLong()

        override fun getCurrentPosition() = position

        override fun getDuration() = duration

        override fun getWidth() = 0

        override fun getHeight() = 0
    }
}

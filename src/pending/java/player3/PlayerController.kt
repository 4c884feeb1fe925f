/*
 * Implements a player base listener that, when a play is prepared, lazily fetches a performance
 * monitor from the AccountDeleteState singleton and starts it when the monitor says it should. It
 * hands out one shared event listener and one callbacks object with no overrides. It reports its
 * enabled status from the ApiFactory passed in. Each callback in the nested event listener
 * forwards unchanged to the interface's default.
 */
package player3

import monitoring.AccountDeleteState
import monitoring.ImageOptions
import org.json.JSONObject
import params.ApiFactory
import player.config.FailInfo
import playback.MaskInfo
import player.config.PlayInfo
import player.config.RenderInfo
import app.player.api.MediaSourceInfo
import playerbase.PlayerBaseListener
import video.Resolution2

class PlayerController(private val playerParams: ApiFactory) : PlayerBaseListener() {

    // Insertion-ordered map that drops its oldest entry once it holds more than cacheLimit entries.
    private val cacheLimit = 8
    /**
     * The constructor argument is only the initial capacity, not the bound. With access order left
     * off, eldest means first inserted, so putting an existing key again keeps its old position
     * and it can still be evicted first.
     */
    private val requestCache = object : LinkedHashMap<String, List<MediaSourceInfo>>(cacheLimit) {
        // Called by put after each insertion: with cacheLimit 8, the ninth distinct key makes size
        // 9, so this returns true and the first-inserted key is removed.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<MediaSourceInfo>>?): Boolean {
            return size > cacheLimit
        }
    }

    /**
     * Created once per controller; getEventListener returns this same instance on every call.
     */
    private val eventListener = PlayerEventListener()
    /**
     * Anonymous object that overrides nothing, so each call on it falls back to the
     * callbacks.ApiFactory interface defaults; both callback getters return this one instance.
     */
    private val emptyCallbacks = object : callbacks.ApiFactory {}

    /**
     * Null until the first preparePlay. If the lookup returns null, it stays null and the lookup
     * is tried again on the next call.
     */
    private var perfMonitor: ImageOptions? = null

    override fun preparePlay(playerRequest: MediaSourceInfo) {
        // Once a non-null monitor is cached, later calls reuse it without another lookup.
        if (null == perfMonitor) {
            perfMonitor = AccountDeleteState.getInstance().get("playtime_ml")
        }
        perfMonitor?.let {
            // start is gated by shouldStart on each prepare, so repeated prepares start the
            // monitor only when it reports it should.
            if (it.shouldStart()) {
                it.start()
            }
        }

    }

    override fun getEventListener(): playerapi.PlayerEventListener = eventListener

    override fun getCallbacks(): callbacks.ApiFactory {
        return emptyCallbacks
    }

    override fun getEmptyCallbacks(): callbacks.ApiFactory {
        return emptyCallbacks
    }

    override fun isEnabled(): Boolean {
        // Not cached: each call asks playerParams again.
        return playerParams.isEnabled()
    }

    /**
     * Each override below calls super with the same arguments in the same order, so its behavior
     * matches the interface default.
     */
    class PlayerEventListener : playerapi.PlayerEventListener {
        override fun onBufferedPercent(key: String, percent: Long, time: Int) {
            super.onBufferedPercent(key, percent, time)
        }

        override fun onBufferedTimeMs(key: String, time: Long) {
            super.onBufferedTimeMs(key, time)
        }

        override fun onBuffering(key: String, isBuffering: Boolean, playState: PlayInfo) {
            super.onBuffering(key, isBuffering, playState)
        }

        override fun onCompleteLoaded(key: String, isLoadCompleted: Boolean) {
            super.onCompleteLoaded(key, isLoadCompleted)
        }

        override fun onDecoderBuffering(key: String, isBuffering: Boolean, playInfo: PlayInfo) {
            super.onDecoderBuffering(key, isBuffering, playInfo)
        }

        /**
         * extraInfo may be null and is passed on as is.
         */
        override fun onFrameAboutToBeRendered(framesPost: Int, pts: Long, nowUs: Long, extraInfo: MutableMap<Any?, Any?>?) {
            super.onFrameAboutToBeRendered(framesPost, pts, nowUs, extraInfo)
        }

        override fun onLiveRenderFirstFrame(key: String, renderInfo: RenderInfo) {
            super.onLiveRenderFirstFrame(key, renderInfo)
        }

        override fun onLoopPlay(key: String, totalLoopCount: Int) {
            super.onLoopPlay(key, totalLoopCount)
        }

        override fun onMaskInfoCallback(key: String, info: MaskInfo) {
            super.onMaskInfoCallback(key, info)
        }

        override fun onPausePlay(key: String, failInfo: PlayInfo) {
            super.onPausePlay(key, failInfo)
        }

        override fun onPlayCompleted(key: String, totalPlayCount: Int) {
            super.onPlayCompleted(key, totalPlayCount)
        }

        override fun onPlayCompletedFirstTime(key: String, playInfo: PlayInfo) {
            super.onPlayCompletedFirstTime(key, playInfo)
        }

        override fun onPlayFailed(key: String, failError: FailInfo, playState: PlayInfo) {
            super.onPlayFailed(key, failError, playState)
        }

        override fun onPlayPause(key: String) {
            super.onPlayPause(key)
        }

        override fun onPlayPrepare(key: String) {
            super.onPlayPrepare(key)
        }

        override fun onPlayPrepared(key: String) {
            super.onPlayPrepared(key)
        }

        override fun onPlayProgressChange(key: String, position: Long, duration: Long) {
            super.onPlayProgressChange(key, position, duration)
        }

        override fun onPlayRelease(key: String) {
            super.onPlayRelease(key)
        }

        /**
         * sliceInfo and playInfo reach the default without being read or changed here.
         */
        override fun onPlayStop(key: String, sliceInfo: JSONObject, playInfo: PlayInfo) {
            super.onPlayStop(key, sliceInfo, playInfo)
        }

        override fun onPlayerInternalEvent(key: String, eventId: Int, bundle: JSONObject) {
            super.onPlayerInternalEvent(key, eventId, bundle)
        }

        override fun onPlaying(key: String, renderInfo: PlayInfo) {
            super.onPlaying(key, renderInfo)
        }

        override fun onPreRenderReady(key: String) {
            super.onPreRenderReady(key)
        }

        override fun onPreRenderSessionMissed(key: String) {
            super.onPreRenderSessionMissed(key)
        }

        override fun onPreparePlay(key: String, playerEvent: PlayInfo) {
            super.onPreparePlay(key, playerEvent)
        }

        override fun onRenderFirstFrame(key: String, renderInfo: RenderInfo) {
            super.onRenderFirstFrame(key, renderInfo)
        }

        override fun onResumePlay(key: String, failInfo: PlayInfo) {
            super.onResumePlay(key, failInfo)
        }

        override fun onRetryOnError(key: String, failError: FailInfo) {
            super.onRetryOnError(key, failError)
        }

        override fun onSeekEnd(key: String, isSeekSucceed: Boolean) {
            super.onSeekEnd(key, isSeekSucceed)
        }

        override fun onSeekStart(key: String, fromPosition: Int, position: Float) {
            super.onSeekStart(key, fromPosition, position)
        }

        override fun onSpeedChanged(key: String, speed: Float) {
            super.onSpeedChanged(key, speed)
        }

        override fun onStopPlay(key: String) {
            super.onStopPlay(key)
        }

        override fun onVideoBitrateChanged(key: String, params: Resolution2, requestType: Int) {
            super.onVideoBitrateChanged(key, params, requestType)
        }

        override fun onVideoSecondFrame(key: String) {
            super.onVideoSecondFrame(key)
        }

        /**
         * width and height are forwarded without checks, so zero or negative sizes reach the
         * default exactly as given.
         */
        override fun onVideoSizeChanged(key: String, width: Int, height: Int) {
            super.onVideoSizeChanged(key, width, height)
        }

    }

}

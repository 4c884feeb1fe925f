/*
 * Plays one audio track at a time through a shared VideoPlayer from ServiceRegistry and exposes it
 * as a MusicPlayer singleton. playMusic stops any current playback, stores the track, builds an
 * audio source from its URI and hands it to the player, then tells listeners about the new track.
 * Player events come back through the nested PlayerEventListener, which pauses at the first frame,
 * restarts only when autoplay was requested, and forwards state changes to every registered
 * MusicPlayerListener. ActivityTracker callbacks pause the track in the background, resume it on a
 * warm return and close it once the creating activity leaves the top. release clears all of this
 * shared state, so the next call rebuilds the player lazily.
 */
package app.music.player

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityTracker
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.player.api.PlayerEventListener as PlayerEventNotifier
import app.player.api.VideoPlayer
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayer
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayerListener
import executor.ExecutorDispatchers
import gallery.media.VideoPlayerService as IPlayerService
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import player.config.FailInfo
import player.config.MediaType2
import player.config.PlayInfo
import player.config.RenderInfo
import player.source.VideoSourceBuilder
import video.player.PlayerSurfaceHolder

object MusicPlayerController : MusicPlayer, ActivityTracker.StackListener{
    /**
     * The track most recently passed to playMusic; only release clears it, so it survives close
     * and stopPlayback.
     */
    override var currentMusic: MusicBean? = null
        private set
    /**
     * The activity that was on top when the player was created, held weakly and compared in
     * onTopActivityChanged.
     */
    private var activityRef: WeakReference<Activity?>? = null
    /**
     * Null until first use and again after release.
     */
    private var player: VideoPlayer? = null
    /**
     * Every player call goes through here, so even playbackState or release() builds a player
     * when none exists.
     */
    private fun getOrCreatePlayer(): VideoPlayer {
        return if (player == null) {
            player = ServiceRegistry.first(
                IPlayerService::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
            ).getCacheManager()
            player?.setView(PlayerSurfaceHolder(null))
            activityRef= WeakReference(ActivityTracker.getCurrentActivity())
            player?.setListener(PlayerEventListener())
            ActivityTracker.addListener(MusicPlayerController)
            player!!
        } else {
            player!!
        }
    }

    /**
     * Each playMusic call sets this, and the first-frame callback reads it to decide whether
     * playback starts.
     */
    private var isAutoPlay: Boolean = true
    /**
     * Listeners for binding, state and error events; the lazy delegate synchronizes only the
     * creation of the list.
     */
    private val callbacks: MutableList<MusicPlayerListener> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { mutableListOf() }
    /**
     * Shorthand for playMusic with autoplay on.
     */
    fun play(music: MusicBean,scope: CoroutineScope): MusicPlayer {
        return playMusic(music,scope,true)
    }

    /**
     * Reading playbackState creates the player if needed. A running track is stopped first so the
     * new source replaces it, and listeners hear of the new track only after its source is set.
     */
    fun playMusic(music: MusicBean,scope: CoroutineScope, autoPlay: Boolean): MusicPlayer {
        isAutoPlay=autoPlay
        if (playbackState != PlaybackState.PLAYBACK_STATE_STOPPED) stopPlayback()
        currentMusic = music
        prepareCurrent()
        callbacks.forEach { it.onMusicBound(music) }
        return this
    }
    private fun prepareCurrent() {
        prepare2()
    }

    private fun prepare2() {
        // This is reached only from playMusic after currentMusic is set; a null track would turn
        // both ids into the string "null" through Kotlin's toString on null.
        val s = currentMusic?.uri.toString()
        // Builds one audio stream item that points at the track's URI and is keyed by its musicId.
        val j = VideoSourceBuilder()
            .setSourceId(currentMusic?.musicId.toString())
            .createStreamItem()
            .setUrl(s)
            .build()
            .getModelBuilder()
            .setMediaType(MediaType2.AUDIO)
            .setEnabled(false)
            .build()
            .build()
            .build()
        getOrCreatePlayer().setSource(j)
        CompatHelper.logPlain("MusicPlayerController", "prepare")
    }
    /**
     * Starts or resumes the player but loads nothing, since playMusic already set the source; with
     * autoplay off, this is one way to begin playback after the first frame pauses it.
     */
    override fun prepare() {
        getOrCreatePlayer().start()
        CompatHelper.logPlain("MusicPlayerController", "resume")
    }


    override val duration: Long
        get() = getOrCreatePlayer().getDisplayInfo().getDuration()

    override val position: Long
        get() = getOrCreatePlayer().getDisplayInfo().getCurrentPosition()

    override val playbackState: PlaybackState
        get() = toPlaybackState(getOrCreatePlayer().getState())

    /**
     * Checks run in the order playing, paused, stopped, and any other player state also maps to
     * STOPPED, so this never returns ERROR.
     */
    private fun toPlaybackState(playerState: VideoPlayer.PlayerState): PlaybackState {
        return when {
            playerState.isPlaying() -> PlaybackState.PLAYBACK_STATE_PLAYING
            playerState.isPaused() -> PlaybackState.PLAYBACK_STATE_PAUSED
            playerState.isStopped() -> PlaybackState.PLAYBACK_STATE_STOPPED
            else -> PlaybackState.PLAYBACK_STATE_STOPPED
        }
    }

    override fun pause() {
        getOrCreatePlayer().pause()
        CompatHelper.logPlain("MusicPlayerController", "pause")
    }

    /**
     * Pauses only a playing track, leaving a stopped or already paused player as it is.
     */
    override fun onEnterBackground() {
        if(playbackState==PlaybackState.PLAYBACK_STATE_PLAYING){
            pause()
        }
    }

    /**
     * Resumes only a paused track on a warm return; a cold start leaves it paused.
     */
    override fun onForeground(isCold: Boolean) {
        if (playbackState==PlaybackState.PLAYBACK_STATE_PAUSED&&!isCold)
            prepare()
    }

    /**
     * Stops without releasing the player or clearing currentMusic, so listeners get that track's
     * id, which is null if nothing was played.
     */
    override fun close() {
        getOrCreatePlayer().stop()
        callbacks.forEach { it.onMusicRemoved(currentMusic?.musicId) }
        CompatHelper.logPlain("MusicPlayerController", "close")
    }

    // Nothing to do while the activity that created the player is still on top; otherwise
    // close once the new top activity reports that it is no longer visible.
    override fun onTopActivityChanged() {
        val activity = ActivityTracker.getCurrentActivity()
        if(activityRef?.get()==null||activityRef?.get()!=activity){
            // A FragmentActivity that provides a visibility flow defers the close to its lifecycle
            // scope on the main dispatcher and closes each time the flow emits false; any other
            // activity closes at once.
            if (activity is FlowProvider && activity is FragmentActivity) activity.lifecycleScope.launch(context = ExecutorDispatchers.getMainDispatcher()){
                activity.visibilityFlow().collect {
                    if(it==false)close()
                }
            }else close()
        }
    }

    // progress is a fraction of the duration
    override fun seekToProgress(progress: Float) {
        getOrCreatePlayer().setSpeed(progress)
    }

    override fun seekToPosition(initialStartTimeMs: Int) {
        // Passes the ratio of the start time to the duration, so 30000 of 120000 gives 0.25, then
        // starts playback; a zero duration gives NaN for a start of 0 and Infinity otherwise.
        getOrCreatePlayer().setSpeed((initialStartTimeMs.toFloat()) / duration)
        getOrCreatePlayer().start()
        CompatHelper.logPlain("MusicPlayerController", "start")
    }

    override fun release(forceRelease: Boolean) {
        // Without force, this tears down only when no listener remains. Clearing player,
        // currentMusic and activityRef and unregistering from ActivityTracker makes the next call
        // build a fresh player and register again.
        if (forceRelease || callbacks.isEmpty()) {
            getOrCreatePlayer().release()
            player = null
            currentMusic = null
            activityRef=null
            ActivityTracker.removeListener(MusicPlayerController)
        }
    }

    override fun addListener(callback: MusicPlayerListener) {
        CompatHelper.logPlain(
            "MusicPlayerController", "registerMusicPlayerCallBack:  $callback "
        )
        // A listener that is already present is not added a second time, so each one is notified
        // once per event.
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    override fun removeListener(callback: MusicPlayerListener) {
        CompatHelper.logPlain(
            "MusicPlayerController", "removeMusicPlayerCallBack:  $callback "
        )
        // Removing a listener that was never added does nothing.
        callbacks.remove(callback)
    }

    /**
     * Seeks to position 0, which also starts playback; the first-frame callback calls this when
     * autoplay is on.
     */
    fun restart() {
        seekToPosition(0)
        CompatHelper.logPlain("MusicPlayerController", "start")
    }
    /**
     * Unlike close, this sends no onMusicRemoved to listeners.
     */
    fun stopPlayback() {
        getOrCreatePlayer().stop()
        CompatHelper.logPlain("MusicPlayerController", "stop")
    }
    /**
     * Although the class is nested, it can use the object's private callbacks, isAutoPlay and
     * getOrCreatePlayer because the controller is a singleton object. Each event is forwarded to
     * every registered listener.
     */
    class PlayerEventListener : PlayerEventNotifier {
        override fun onCompleteLoaded(sourceId: String, isDash: Boolean) {
            callbacks.forEach {
                it.onDurationChanged()
            }
        }

        /**
         * Every new source is paused at its first frame and listeners learn the duration; only
         * autoplay restarts from position 0, otherwise playback waits for prepare or a seek.
         */
        override fun onRenderFirstFrame(sourceId: String, event: RenderInfo) {
            getOrCreatePlayer().pause()
            callbacks.forEach {
                it.onDurationChanged()
            }
            if (isAutoPlay)MusicPlayerController.restart()
        }

        /**
         * A finished track is reported to listeners as a reset, not as a state change.
         */
        override fun onPlayCompleted(sourceId: String, playCount: Int) {
            callbacks.forEach {
                it.onPlayerReset()
            }
        }

        override fun onPlayFailed(
            sourceId: String, error: FailInfo, playerEvent: PlayInfo,
        ) {
            // The FailInfo is not forwarded; each listener gets a new Error and then the ERROR
            // state with the source id.
            callbacks.forEach { it.onError(Error())
                it.onPlaybackStateChanged(PlaybackState.PLAYBACK_STATE_ERROR, sourceId)
            }
        }

        override fun onPlayPause(sourceId: String) {
            callbacks.forEach {
                it.onPlaybackStateChanged(PlaybackState.PLAYBACK_STATE_PAUSED, sourceId)
            }
        }

        override fun onPlaying(sourceId: String, playerEvent: PlayInfo) {
            callbacks.forEach {
                it.onPlaybackStateChanged(PlaybackState.PLAYBACK_STATE_PLAYING, sourceId)
            }
        }

        override fun onPlayStop(sourceId: String, playinfo: JSONObject, playerEvent: PlayInfo) {
            callbacks.forEach {
                it.onPlaybackStateChanged(PlaybackState.PLAYBACK_STATE_STOPPED, sourceId)
            }
        }
    }
}

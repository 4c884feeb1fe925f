/*
 * Implements MediaHandlerHub as a thin front that routes each call to one of three lazily built
 * parts. Player handles playback, seeking, factories, interceptors and player-level operations.
 * PluginManager handles plugins, and PlaylistController handles the playlist, play mode and
 * data-source queries. Playlist-level before/after operations and the transformer go to a
 * MediaTransformHooks instance. That instance is attached as a plugin at construction, so
 * PluginManager is created then. Once release() has run, the guarded setters do nothing and the
 * getters return fixed fallbacks.
 */
package app.player

import android.content.Context
import app.media.hook.MediaHandlerHub
import app.player.operation.Operation
import app.player.operation.Transformer
import app.player.playback.PlaybackListener
import app.player.playback.PlaybackState
import app.player.playback.Playable
import app.player.playback.PlayerFactory
import app.player.playback.PlayerInterceptor
import app.player.playback.ProgressListener
import app.player.playlist.DataSource
import app.player.playlist.PlayMode
import app.player.playlist.Playlist
import app.player.playlist.PlaylistInterceptor
import app.player.playlist.PlaylistListener
import app.player.core.Player
import app.media.hook.MediaTransformHooks
import app.player.plugin.PluginManager
import app.player.controller.PlaylistController
import player.attach.PlaybackPlugin
import app.audio.AudioErrorMonitor

/**
 * 媒体播放器
 *
 */
class MediaPlayer2(
    private val appContext: Context,
    private val audioErrorMonitor: AudioErrorMonitor
) : MediaHandlerHub {

    /**
     * Each part sits behind its own Lazy, and the delegated properties below read through it, so
     * Player and PlaylistController are built only on first use. appContext and audioErrorMonitor
     * are handed to Player alone.
     */
    private val lazyPlayer = lazy { Player(appContext, audioErrorMonitor) }
    private val lazyPluginManager = lazy { PluginManager(this) }
    private val lazyPlaylistController = lazy { PlaylistController() }

    private val player by lazyPlayer
    private val pluginManager by lazyPluginManager
    private val playlistController by lazyPlaylistController

    /**
     * This is constructed eagerly and attached at once. The init block runs before released is
     * assigned at its declaration, but the Boolean field already holds the JVM default false. The
     * isAvailable check in attachPlugin therefore passes, and pluginManager is instantiated here.
     */
    private val operationHandler: MediaTransformHooks = MediaTransformHooks()
    init { attachPlugin(operationHandler) }

    /**
     * Flips to true only at the end of release() and never back; every gated method reads it
     * through isAvailable.
     */
    private var released: Boolean = false
    private val isReleased: Boolean get() = released
    // 释放后所有调用均被忽略
    private val isAvailable: Boolean get() = !isReleased


    override fun setPlayable(playable: Playable?) {
        if (isAvailable) player.setPlayable(playable)
    }

    override fun detachPlugin(hooks: PlaybackPlugin) {
        if (isAvailable) pluginManager.detachPlugin(hooks)
    }

    override fun addPlaybackListener(listener: PlaybackListener) {
        if (isAvailable) player.addPlaybackListener(listener)
    }

    override fun setPlaylist(playlist: Playlist?) {
        if (isAvailable) playlistController.setPlaylist(playlist)
    }

    /**
     * Playlist-level operations land in operationHandler, whereas addPlayerBeforeOperation and
     * addPlayerAfterOperation pass theirs to Player, so the two pairs reach different objects.
     */
    override fun addBeforeOperation(operation: Operation?) {
        if (isAvailable) operationHandler.addBeforeOperation(operation)
    }

    /**
     * After release, boolean queries like this one answer false, data-source getters return null,
     * and time and position getters return 0L.
     */
    override fun isLooping(): Boolean = if (isAvailable) playlistController.isLooping() else false

    override fun getCurrentDataSource(): DataSource? = if (isAvailable) playlistController.getCurrentDataSource() else null

    override fun loadDataSource(dataSource: DataSource?, operation: Operation?) {
        if (isAvailable) playlistController.loadDataSource(dataSource, operation)
    }

    override fun setPlayMode(playMode: PlayMode) {
        if (isAvailable) playlistController.setPlayMode(playMode)
    }

    override fun seekTo(currentTime: Long, listener: ProgressListener?) {
        if (isAvailable) player.seekTo(currentTime, listener)
    }

    override fun addAfterOperation(operation: Operation?) {
        if (isAvailable) operationHandler.addAfterOperation(operation)
    }

    override fun addFactory(factory: PlayerFactory) {
        if (isAvailable) player.addFactory(factory)
    }

    override fun addPlaylistListener(listener: PlaylistListener) {
        if (isAvailable) playlistController.addPlaylistListener(listener)
    }

    override fun addPlaylistInterceptor(interceptor: PlaylistInterceptor) {
        if (isAvailable) playlistController.addPlaylistInterceptor(interceptor)
    }

    override fun isPrepared(): Boolean = if (isAvailable) playlistController.isPrepared() else false

    override fun getNextDataSource(): DataSource? = if (isAvailable) playlistController.getNextDataSource() else null

    override fun getBufferedPosition(): Long = if (isAvailable) player.getBufferedPosition() else 0L

    override fun addPlayerInterceptor(interceptor: PlayerInterceptor) {
        if (isAvailable) player.addPlayerInterceptor(interceptor)
    }

    override fun getCurrentPlaybackTime(): Long = if (isAvailable) player.getCurrentPlaybackTime() else 0L

    override fun getDuration(): Long = if (isAvailable) player.getDuration() else 0L

    override fun getBufferedDuration(): Long = if (isAvailable) player.getBufferedDuration() else 0L

    override fun addPlayerBeforeOperation(operation: Operation?) {
        if (isAvailable) player.addPlayerBeforeOperation(operation)
    }

    override fun addPlayerAfterOperation(operation: Operation?) {
        if (isAvailable) player.addPlayerAfterOperation(operation)
    }

    override fun removePlayerInterceptor(interceptor: PlayerInterceptor) {
        if (isAvailable) player.removePlayerInterceptor(interceptor)
    }

    override fun removePlayerBeforeOperation(operation: Operation?) {
        if (isAvailable) player.removePlayerBeforeOperation(operation)
    }

    override fun removePlayerAfterOperation(operation: Operation?) {
        if (isAvailable) player.removePlayerAfterOperation(operation)
    }

    /**
     * After release the state is reported as PLAYBACK_STATE_STOPPED rather than read from Player.
     */
    override fun getPlaybackState(): PlaybackState =
        if (isAvailable) player.getPlaybackState() else PlaybackState.PLAYBACK_STATE_STOPPED

    override fun removePlaylistInterceptor(interceptor: PlaylistInterceptor) {
        if (isAvailable) playlistController.removePlaylistInterceptor(interceptor)
    }

    override fun attachPlugin(plugin: PlaybackPlugin) {
        if (isAvailable) pluginManager.attachPlugin(plugin)
    }

    override fun removePlaylistListener(listener: PlaylistListener) {
        if (isAvailable) playlistController.removePlaylistListener(listener)
    }

    /**
     * Teardown runs plugins first, then the playlist, then the player. Reading each delegated
     * property creates any part not yet built just so it can be released. The flag is set last, so
     * if one call throws, released stays false and a later release() starts again from
     * pluginManager.
     */
    override fun release() {
        if (isReleased) return
        pluginManager.release()
        playlistController.release()
        player.release()
        released = true
    }

    /**
     * Unlike the other overrides, this has no isAvailable check, so a transformer set after
     * release still reaches operationHandler.
     */
    override fun setTransformer(transformer: Transformer<DataSource?, Playable?>) {
        operationHandler.setTransformer(transformer)
    }

    /**
     * SEQUENCE is the mode reported once released.
     */
    override fun getPlayMode(): PlayMode = if (isAvailable) playlistController.getPlayMode() else PlayMode.SEQUENCE

    override fun getCurrentOperation(): Operation? = if (isAvailable) player.getCurrentOperation() else null

    override fun removePlaybackListener(listener: PlaybackListener) {
        if (isAvailable) player.removePlaybackListener(listener)
    }

    override fun isPlaylistRepeat(): Boolean = if (isAvailable) playlistController.isPlaylistRepeat() else false

    override fun getPreviousDataSource(): DataSource? = if (isAvailable) playlistController.getPreviousDataSource() else null

}

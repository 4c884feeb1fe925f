/*
 * Wraps a VideoPlayer taken from the registered VideoPlayerService's getCacheManager() and drives
 * it for one MuxPlayerView and one optional video. Construction sets the event listener, then the
 * render container, then the source built from videoBean, so the controller is ready as soon as it
 * exists. Control methods forward to the player, and many of them report a button_click event
 * through onEventReport. Those events carry click_for, tag and sub_tag before the caller's own
 * additions. videoId only labels log lines.
 */
package video.player

import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.alvabex.lib.track.TrackParams
import app.compat.CompatHelper
import player.Player
import player.config.MediaType2
import gallery.media.VideoPlayerService
import app.registry.ServiceRegistry
import app.player.api.MediaSourceInfo
import app.player.api.VideoPlayer
import player.source.VideoSourceBuilder

@Suppress("EmptyFunctionBlock")
internal class PlayerController(
    val videoBean: MediaBean.Video?,
    private val playerView: MuxPlayerView,
    private val tagInfo: PlayerParams,
    private val onEventReport: (eventName: String, paramProvider: ((TrackParams) -> Unit)?) -> Unit
) : Player {
    /**
     * Each controller asks getCacheManager() for its player once, at construction;
     * SimKitPlayerService answers each call with a new PlayerImpl.
     */
    private val player: VideoPlayer = ServiceRegistry.first(
        VideoPlayerService::class.java,
        "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
    ).getCacheManager()

    private var loopEnabled: Boolean = false

    /**
     * 播放器数据源
     */
    private var playRequest: MediaSourceInfo? = null

    /**
     * 视频的id
     */
    private var videoId: Long = 0L

    companion object {
        /**
         * 填充按钮点击埋点的公共参数,并交给调用方补充参数
         */
        private fun fillTrackParams(clickFor: String, controller: PlayerController, updater: ((TrackParams) -> Unit)?, params: TrackParams) {
            params.put("click_for", clickFor)
            params.put("tag", controller.tagInfo.tag)
            params.put("sub_tag", controller.tagInfo.subTag)
            val provider = updater
            provider?.invoke(params)
        }
    }

    /**
     * 当前网络速度,小于 0 时按 0 处理
     */
    private val currentNetworkSpeed: Int
        get() {
            // Looked up through the registry on every read, not cached; a negative reading such as
            // -1 becomes 0, while 350 is returned unchanged.
            val kbps = ServiceRegistry.first(
                VideoPlayerService::class.java,
                "com/bytedance/i18n/magellan/business/gallery/service/IPlayerService"
            ).getPlayer()
                .getSimKitApi()
                .networkSpeed
            return if (kbps < 0) {
                0
            } else {
                kbps
            }
        }

    /**
     * The lambda defers filling: the track params are filled only if and when onEventReport
     * invokes it, and then with this controller's tag info.
     */
    private fun reportButtonClick(clickFor: String, updater: ((TrackParams) -> Unit)? = null) {
        onEventReport("button_click", {
            fillTrackParams(clickFor, this, updater, it)
        })
    }

    /**
     * The listener and the TextureView container are attached before preparePlayer() gives the
     * player its source.
     */
    init {
        // 初始化播放器
        player.setListener(
            PlayerViewListener(
                playerView = playerView,
                player = player
            )
        )
        // 播放器一创建就绑定 View
        player.setView(
            PlayerSurfaceHolder(
                playerView.textureView
            )
        )
        preparePlayer()
    }

    override fun seekTo(progress: Float) {
        player.setSpeed(progress)
    }

    override fun start(initialStartTimeMs: Int) {
        reportButtonClick("play")
        player.start()
        val duration = getDuration()
        // The duration > 0 check skips this step while the player reports no positive duration,
        // which also keeps the division from using zero.
        if (duration > 0) player.setSpeed(initialStartTimeMs.toFloat() / duration)
        CompatHelper.logPlain(
            "PlayerController",
            "start:$videoId"
        )
    }

    override fun pause() {
        reportButtonClick("pause")
        player.pause()
        // 一些日志的打印
        CompatHelper.logPlain(
            "PlayerController",
            "pause:$videoId"
        )
    }

    override fun play() {
        reportButtonClick("continue")
        player.start()
        CompatHelper.logPlain(
            "PlayerController",
            "resume:$videoId"
        )
    }

    /**
     * Unlike play(), restarts without reporting an event or logging.
     */
    override fun replay() {
        player.start()
    }

    /**
     * Reports the ended click only; the player itself is not touched.
     */
    fun ended() {
        reportButtonClick("ended")
    }

    override fun release() {
        player.release()
        // 一些日志的打印
        CompatHelper.logPlain(
            "PlayerController",
            "release:$videoId"
        )
    }

    fun isLooping(): Boolean {
        return loopEnabled
    }

    override val networkSpeed: Int
        get() = currentNetworkSpeed

    /**
     * Read from the player's display info on each call rather than stored.
     */
    fun getDuration(): Long {
        return player.getDisplayInfo().duration
    }

    /**
     * 是否是静音
     */
    override fun isMute(): Boolean {
        return player.getDisplayInfo().isMute()
    }

    override fun unmute() {
        player.getControl().unmute()
        reportButtonClick("volume_on")
    }

    override fun mute() {
        player.getControl().mute()
        reportButtonClick("volume_off")
    }

    /**
     * Only reports the full_screen click; no player call is made.
     */
    override fun refresh() {
        reportButtonClick("full_screen")
    }

    override fun beginSeek() {
        reportButtonClick("adjust_progress_bar")
    }

    override fun stop() {
        player.stop()
    }

    /**
     * A stopped player has to be started again from its source.
     */
    override fun isPrepared(): Boolean {
        return !player.getState().isStopped()
    }

    /**
     * An active controller lets its view start the video by itself once the source is ready (at
     * once when it already is); an inactive one keeps it waiting.
     */
    fun setActive(active: Boolean) {
        if (active) {
            playerView.enableAutoStart()
        } else {
            playerView.disableAutoStart()
        }
    }

    fun setLooping(loop: Boolean) {
        loopEnabled = loop
        player.setMute(loop)
        CompatHelper.logPlain(
            "PlayerController",
            "setLooping:$videoId"
        )
    }

    /**
     * 这里创建
     */
    private fun preparePlayer() {
        // A null videoBean yields the text "null" for both URL and source id and videoId 0; a bean
        // with mediaId 42 gives source id "42" and videoId 42.
        val videoUrl = videoBean?.uri.toString()
        videoId = videoBean?.mediaId ?: 0L
        val builder = VideoSourceBuilder()
        val player = builder.setSourceId(videoBean?.mediaId.toString())
            .createStreamItem()
            .setUrl(
                videoUrl
            )
            .build()
            .getModelBuilder()
            .setMediaType(MediaType2.VIDEO)
            .build()
            .build()
        val playRequest = player.build()
        this.playRequest = playRequest
        // The local named player holds the source builder and shadows the field, so this.player is
        // needed here to reach the VideoPlayer.
        this.player.setSource(playRequest)
        CompatHelper.logPlain("PlayerController", "prepared:$videoId")
    }
}

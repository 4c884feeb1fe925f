/*
 * Forwards VideoPlayer callbacks to the MuxPlayerView, turning error codes into strings and
 * positions into percentages. On the first rendered frame it pauses the player and hides the
 * cover. It then hands the view the source id and the video's duration and size.
 */
package video.player

import com.bytedance.mux.extension.player.view.MuxPlayerView
import app.player.api.PlayerEventListener
import app.player.api.VideoPlayer
import player.config.FailInfo
import player.config.PlayInfo
import player.config.RenderInfo

/**
 * 播放器事件监听
 *
 */
class PlayerViewListener(private val playerView: MuxPlayerView, private val player: VideoPlayer) : PlayerEventListener {
    override fun onBufferedPercent(sourceId: String?, bufferToTimeMs: Long, percent: Int) {
        playerView.onBufferUpdate(sourceId, bufferToTimeMs, percent)
    }

    override fun onBuffering(sourceId: String?, start: Boolean, playerEvent: PlayInfo?) {
        playerView.onBufferingChanged(start)
    }

    override fun onPlayCompleted(sourceId: String?, playCount: Int) {
        // 播放完成
        playerView.onSourceChanged(sourceId)
    }

    override fun onPlayFailed(sourceId: String?, error: FailInfo?, playerEvent: PlayInfo?) {
        // A null error or error code reaches the view as the text "null".
        playerView.onError(error?.errorCode.toString())
    }

    override fun onPlayProgressChange(sourceId: String?, position: Long, duration: Long) {
        // Gives 0 to 100: position 30000 of duration 60000 yields 50.0; the division is in Float,
        // so a zero duration gives NaN or Infinity instead of throwing.
        playerView.onProgress(position.toFloat() / duration * 100)
    }

    @Suppress("EmptyFunctionBlock")
    override fun onRenderFirstFrame(sourceId: String?, event: RenderInfo?) {
        // 首帧渲染后先暂停播放
        player.pause()
        playerView.hideCover()
        renderStartTimeMs = System.currentTimeMillis()
        val videoDuration = player.getDisplayInfo().duration
        val videoWidth = player.getDisplayInfo().width
        val videoHeight = player.getDisplayInfo().height
        playerView.onPrepared(sourceId)
        // Duration is divided by 1000 and truncated, so 65400 becomes 65.
        playerView.onVideoInfo(
            (videoDuration / 1000f).toInt(),
            videoWidth,
            videoHeight
        )
        firstFrameRendered = true
    }

    override fun onRetryOnError(sourceId: String?, error: FailInfo?) {
        playerView.onNetworkError(error?.errorCode.toString())
    }

    private var firstFrameRendered: Boolean = false

    private var renderStartTimeMs: Long = -1L
}

package com.bytedance.i18n.magellan.business.gallery.impl.video

import android.view.View
import android.view.ViewGroup
import app.player.model.VideoSize
import com.bytedance.mux.extension.player.view.MuxPlayerView
import fullscreen.PlayerParams
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import player.Player

/**
 * Sets a viewer page's player view up with the size, length (ms, shown in seconds) and cover that
 * VideoSizeLoader read: it plays through [player] on its own once prepared, and goes full screen
 * into [container].
 */
internal class PlayerSetupCoroutine(
    private val playerView: MuxPlayerView,
    private val player: Player,
    private val videoWidth: AtomicReference<Int?>,
    private val videoHeight: AtomicReference<Int?>,
    private val videoDuration: AtomicReference<Long?>,
    private val container: View,
    private val cover: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        playerView.params = PlayerParams()
            .withPlayer(player)
            .withVideoLength(((videoDuration.get() ?: 0L) / 1000).toInt())
            .withVideoSize(VideoSize(videoWidth.get() ?: 0, videoHeight.get() ?: 0))
            .withFullScreenContainerView(container as? ViewGroup)
            .withAutoPlay(true)
        cover.get()?.takeIf { it.isNotEmpty() }?.let { playerView.coverView.setImageURI(it) }
    }
}

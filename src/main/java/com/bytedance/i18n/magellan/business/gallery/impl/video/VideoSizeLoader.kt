/*
 * Works out a video's width, height, duration and cover, then hands them to player setup. Each
 * value starts from the fragment's video, or 0 when the video or field is null. The values are
 * wrapped in AtomicReference and passed to a PlayerSetupCoroutine launched on the fragment's
 * lifecycleScope, not on the scope given to invoke.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video

import android.view.View
import android.webkit.URLUtil
import androidx.lifecycle.lifecycleScope
import com.bytedance.mux.extension.player.view.MuxPlayerView
import player.Player as ComplaintSource
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import media.info.MediaInfoUtil
import rotation.RotationUtil

internal class VideoSizeLoader(
    private val fragment: VideoPlayFragment,
    private val playerView: MuxPlayerView,
    private val complaintSource: ComplaintSource,
    private val container: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val videoWidth = AtomicReference<Int?>(fragment.video?.width ?: 0)
        val videoHeight = AtomicReference<Int?>(fragment.video?.height ?: 0)
        val cover = AtomicReference(fragment.video?.videoCover)
        val videoDuration = AtomicReference<Long?>(fragment.video?.durationMs ?: 0L)
        val path = fragment.video?.uri
        val uriStr = path?.toString()
        // Local files: read the actual size and duration from the file itself
        if (path != null && !URLUtil.isNetworkUrl(uriStr)) {
            val mediaInfo = MediaInfoUtil.videoInfoFromUri(path)
            // When the file info is null, the fragment's values, possibly 0, are kept.
            if (mediaInfo != null) {
                videoWidth.set(mediaInfo.width)
                videoHeight.set(mediaInfo.height)
                videoDuration.set(mediaInfo.duration)
                // Rotated video: swap width and height
                if (RotationUtil.isRotate90Degrees(mediaInfo.rotation)) {
                    val width = videoWidth.get()
                    videoWidth.set(videoHeight.get())
                    videoHeight.set(width)
                }
            }
        }
        fragment.lifecycleScope.launch(
            block = PlayerSetupCoroutine(playerView, complaintSource, videoWidth, videoHeight, videoDuration, container, cover)
        )
    }
}

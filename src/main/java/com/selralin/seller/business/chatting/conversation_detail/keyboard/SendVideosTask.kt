package com.selralin.seller.business.chatting.conversation_detail.keyboard

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import rr.MediaSource.Video as VideoSource
import com.bytedance.tts.pigeon.model.VideoMessageExtra

internal class SendVideosTask(
    private val model: ConversationDetailViewModel,
    private val videos: List<VideoSource>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Rounding up means any partial second counts as a full one. For example, 1500 ms gives
        // 1.5 and becomes 2, 1 ms becomes 1, and 0 stays 0.
        model.sendMessages(videos.map {
            // duration is given in milliseconds, the message takes whole seconds
            VideoMessageExtra(videoUrl = "file://${it.localPath}", videoWidth = it.width, videoHeight = it.height, videoDuration = ceil(it.duration / 1000.0f).toInt())
        })
    }
}

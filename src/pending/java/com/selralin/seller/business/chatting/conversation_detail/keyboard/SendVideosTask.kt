package com.selralin.seller.business.chatting.conversation_detail.keyboard

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import rr.MediaSource2.VideoSource
import im.message.VideoMessageExtra

internal class SendVideosTask(
    private val model: ConversationDetailViewModel,
    private val videos: List<VideoSource>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * All selected videos are handed to the model in one call, in selection order.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        model.sendMessages(videos.map {
            // duration is given in milliseconds, the message takes whole seconds
            VideoMessageExtra(uri = "file://${it.localPath}", width = it.width, height = it.height, duration = ceil(it.duration / 1000.0f).toInt())
        })
    }
}

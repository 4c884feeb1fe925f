/*
 * Converts each picked image into an ImageMessageExtra and sends the whole batch through a single
 * sendMessages call on the conversation view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlinx.coroutines.CoroutineScope
import rr.MediaSource.Image as ImageSource
import com.bytedance.tts.pigeon.model.ImageMessageExtra as ImageMessageExtra2

internal class SendImagesTask(
    private val model: ConversationDetailViewModel,
    private val images: List<ImageSource>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        model.sendMessages(images.map { ImageMessageExtra2("file://${it.localPath}", it.height, it.width) })
    }
}

/*
 * Sets the content's status to 1 and then hands it to the detail state's sendVideo; the scope
 * argument is not used.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.tts.pigeon.model.message.PigeonMessageContent
import kotlinx.coroutines.CoroutineScope

internal class SendVideoMessageCoroutine(
    private val content: PigeonMessageContent,
    private val model: ConversationDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The status is set before the send, so sendVideo receives the updated content.
        content.setStatus(1)
        ConversationDetailViewModel.detailStateOf(model).get().sendVideo(content)
    }
}

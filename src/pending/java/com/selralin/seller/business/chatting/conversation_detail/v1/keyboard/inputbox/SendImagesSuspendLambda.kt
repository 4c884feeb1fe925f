/*
 * Sends the images captured at tap time along with the current input text through the conversation
 * view model's image-message send. Images are first filtered into attachments. The send listener
 * reports assist data for each update and clears the keyboard view model's listener when sending
 * completes. Any exception raised while building or dispatching is passed to ExceptionReporter
 * instead of leaving the coroutine.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.text.TextUtils
import brireza.ImageMessage
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.SendMessageListener
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.tts.pigeon.model.PigeonError
import com.bytedance.tts.pigeon.model.message.PigeonMessageContent
import com.selralin.seller.business.pigeon.service.model.ImageAttachment
import kotlinx.coroutines.CoroutineScope

internal class SendImagesSuspendLambda(
    private val assem: ChatInputAssem,
    private val inputState: InputBoxState,
    // Read from the keyboard state at tap time, before the click clears it.
    private val images: List<ImageMessage>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val sendCallback = object : SendMessageListener() {
                override fun onSendUpdate(msg: PigeonMessageContent) {
                    assem.reportAssist(msg.conversationId, msg.clientMessageId)
                }

                override fun onSendComplete(
                    msg: PigeonMessageContent, t: PigeonError?, result: BaseResponse<*>?
                ) {
                    assem.getKeyboardViewModel().setListener(null)
                }
            }
            // Drops images with an empty url or a non-positive size, and a missing width or height
            // counts as 0, so a 0x600 image is skipped; a null list stays null.
            val parsedImages = images?.mapNotNull { image ->
                val width = image.width?.toInt() ?: 0
                val height = image.height?.toInt() ?: 0
                if (!TextUtils.isEmpty(image.url) && width > 0 && height > 0) {
                    ImageAttachment(
                        url = image.url,
                        width = width,
                        height = height
                    )
                } else {
                    null
                }
            }
            // The send happens in the block given to sendInputText, which receives the text and
            // mention info.
            assem.sendInputText(inputState) { text, mentionInfo ->
                assem.getConversationViewModel().sendImageMessage(
                    text, mentionInfo, parsedImages, sendCallback
                )
            }
        }.exceptionOrNull()?.let { ExceptionReporter.report(it) }
    }
}

/*
 * Sends the images held in the keyboard state together with the input box content. It turns usable
 * images into ImageAttachment values, then calls dispatchInputState with a SendImagesLambda that
 * forwards content, attachments and images to sendMessage. A MessageSendListener handles the send
 * result. Any throwable raised along the way is reported and not rethrown.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.text.TextUtils
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import com.selralin.seller.business.pigeon.service.model.ImageAttachment
import kotlinx.coroutines.CoroutineScope

class SendImagesCoroutine(
    private val v: ChatInputAssemV2,
    private val inputBoxState: InputBoxState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val messageSendListener = MessageSendListener(v)
            // The cast throws ClassCastException if the state is not a KeyboardState, and the
            // catch below reports it.
            val keyboardState = v.getKeyboardViewModel().currentState() as KeyboardState
            // Keep only images that have a url and a positive size.
            val images = keyboardState.images?.mapNotNull { image ->
                val imageWidth = image.width?.toInt() ?: 0
                val imageHeight = image.height?.toInt() ?: 0
                val imageUrl = image.url
                if (!TextUtils.isEmpty(imageUrl) && imageWidth > 0 && imageHeight > 0) {
                    ImageAttachment(imageUrl, imageWidth, imageHeight)
                } else null
            }

            // images stays null when the keyboard state has no image list, and it is passed on as
            // it is.
            v.dispatchInputState(
                inputBoxState,
                SendImagesLambda(v, images, messageSendListener)
            )
        } catch (throwable: Throwable) {
            ExceptionReporter.report(throwable)
        }
    }
}

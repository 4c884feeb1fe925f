/*
 * Sends the input box's current text together with image attachments through the conversation view
 * model. run first builds a listener that reports the message when sending starts and cancels the
 * pending input if sending fails. It then turns the images into extras and passes text, style,
 * extras and listener to sendTextAndExtraMessage through sendInputState. Any throwable raised
 * while building or starting the send is reported, not rethrown.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import brireza.ImageMessage
import chat3.Message2 as Message
import app.diagnostics.Ensure
import app.conversation6.MessageListener
import com.bytedance.tts.pigeon.model.ImageMessageExtra
import im.pigeon.api.PigeonError

internal class ImageSendTask(
    private val assem: ChatInputAssem,
    private val inputBox: InputBoxState,
    private val images: List<ImageMessage>?,
) {
    fun run() {
        try {
            val listener = object : MessageListener {
                override fun onSendStart(msg: Message) {
                    assem.reportAssist(msg.content, msg.id)
                }

                override fun onSendSuccess(msg: Message) {
                }

                override fun onSendFailure(
                    msg: Message,
                    error: PigeonError?,
                ) {
                    assem.messageVM.cancelPendingInput()
                }
            }

            // Images without a url or a positive size are left out.
            val imageExtras =
                images?.mapNotNull {
                    // A missing width or height counts as 0, so that image fails the size check
                    // and is dropped. A null image list gives null extras, not an empty list.
                    val width = it.width?.toInt() ?: 0
                    val height = it.height?.toInt() ?: 0
                    val url = it.url
                    if (!url.isNullOrEmpty() && width > 0 && height > 0) {
                        ImageMessageExtra(imageUrl = url, imageHeight = height, imageWidth = width)
                    } else {
                        null
                    }
                }

            with(assem) {
                inputBox.sendInputState { text, style ->
                    assem.messageVM.sendTextAndExtraMessage(text, style, imageExtras, listener)
                }
            }
        } catch (e: Throwable) {
            Ensure.reportThrowable(e)
        }
    }
}

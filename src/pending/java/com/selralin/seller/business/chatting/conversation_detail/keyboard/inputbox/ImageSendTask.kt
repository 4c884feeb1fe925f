package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import chat.Message
import app.diagnostics.Ensure
import keyboard.ConversationKeyboardController
import app.conversation6.MessageListenerAdapter
import im.message.ImageMessageExtra
import im.pigeon.api.PigeonError

internal class ImageSendTask(
    private val assem: ChatInputAssem,
    private val inputBox: InputBoxState,
) {
    /**
     * Any throwable from building or sending is caught and passed to Ensure rather than rethrown,
     * so the caller never sees the failure.
     */
    fun run() {
        try {
            val listener = object : MessageListenerAdapter() {
                override fun onSendStart(msg: Message) {
                    assem.onStartSending(msg.sessionId, msg.contentKey)
                }

                override fun onSendFailure(
                    msg: Message,
                    error: PigeonError?,
                ) {
                    // A failed send cancels the pending input on the conversation view model; the
                    // error itself is not inspected.
                    assem.getConversationViewModel().cancelPendingInput(null)
                }
            }

            // The cast throws if the current state is not a ConversationKeyboardController, which
            // the catch below reports.
            val images = (assem.getConversationViewModel().getCurrentState() as ConversationKeyboardController)
                .getImages()
            // Images without a url or a positive size are left out.
            val imageExtras =
                images?.mapNotNull {
                    // A missing width or height becomes 0, so the image is dropped by the filter
                    // below. For example, width 640 with a null height is left out.
                    val width = it.width?.toInt() ?: 0
                    val height = it.height?.toInt() ?: 0
                    val url = it.url
                    if (!url.isNullOrEmpty() && width > 0 && height > 0) {
                        ImageMessageExtra(url, width, height)
                    } else {
                        null
                    }
                }

            assem.sendImages(inputBox) { text, style ->
                assem.getViewModel().sendTextAndExtraMessage(text, style, imageExtras, listener)
            }
        } catch (e: Throwable) {
            Ensure.ensureNotReachHere(e)
        }
    }
}

/*
 * Sends the image messages staged in the chat keyboard state through a single sendImages call on
 * the conversation detail view model, with the input text split into a prefix and a suffix around
 * them. A callback reports the result: success applies answers for the sent message's id and
 * conversation, and failure clears the keyboard's send status. Any throwable raised here is
 * reported to CrashReporter instead of being propagated.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.text.TextUtils
import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.SendMessageCallback
import com.bytedance.i18n.magellan.infra.npthwrapper.CrashReporter
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.tts.pigeon.model.SendMessageParamInfo
import com.bytedance.tts.pigeon.model.message.PigeonMessage
import com.selralin.seller.business.pigeon.service.model.ImageInfo
import kotlinx.coroutines.CoroutineScope

class ImageMessageSendCoroutine (
    private val assem: ChatInputAssem,
    private val state: InputContent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val callback = object : SendMessageCallback() {
                override fun onSuccess(message: PigeonMessage) {
                    assem.applyAnswersFor(message.messageId, message.conversationId)
                }

                override fun onFailure(
                    message: PigeonMessage,
                    sendMessageParamInfo: SendMessageParamInfo?,
                    error: BaseResponse<*>?
                ) {
                    assem.chatKeyboardViewModel.updateSendStatus(null)
                }
            }

            val imageMessages = assem.chatKeyboardViewModel.state.imageMessages
            // Entries with an empty URL or a missing, zero or negative size are dropped; for
            // example, width 720 with height null gives height 0, so that image is skipped. A null
            // list stays null.
            val images = imageMessages?.mapNotNull { imageMessage ->
                val width = imageMessage.width?.toInt() ?: 0
                val height = imageMessage.height?.toInt() ?: 0
                if (TextUtils.isEmpty(imageMessage.url) || width <= 0 || height <= 0) {
                    null
                } else {
                    ImageInfo(imageMessage.url, width, height)
                }
            }

            assem.dispatchInputTextFor(state) { prefix, suffix ->
                assem.conversationDetailViewModel.sendImages(prefix, suffix, images, callback)
            }
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }
}

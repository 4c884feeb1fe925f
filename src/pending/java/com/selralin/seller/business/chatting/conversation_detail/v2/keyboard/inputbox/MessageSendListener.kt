/*
 * Reacts to the outcome of a message send. Success passes the sent message's conversation id and
 * message id to reportAssist. Failure clears the keyboard's pending message.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager.SendResultCallbackAdapter
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.tts.pigeon.client.PigeonError
import com.bytedance.tts.pigeon.client.message.PigeonMessageContent

class MessageSendListener(private val v: ChatInputAssemV2) : SendResultCallbackAdapter() {
    override fun onSuccess(message: PigeonMessageContent) {
        v.reportAssist(message.conversationId, message.messageId)
    }

    override fun onFailure(message: PigeonMessageContent, error: PigeonError, response: BaseResponse<*>) {
        // The pending message is cleared to null for every failure; the error and the response are
        // not read.
        v.getKeyboardViewModel().setPendingMessage(null)
    }
}

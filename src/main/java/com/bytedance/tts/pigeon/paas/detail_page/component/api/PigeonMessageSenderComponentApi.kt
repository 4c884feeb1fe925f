/*
 * Declares the component API for sending, storing and deleting messages in a conversation. Sending
 * has overloads for a ready message, for a message extra, or for plain text plus extension fields.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.api

import chat3.Message2
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import im.message.MessageExtra
import app.conversation6.MessageListener
import im.pigeon.api.PigeonCallback

interface PigeonMessageSenderComponentApi : IPigeonComponentApi {
    /**
     * The listener and customSendLogic both default to null; customSendLogic is a suspend function
     * that takes the message and returns a SendResult holding a code and text.
     */
    suspend fun sendMessage(
        message: Message2,
        messageListener: MessageListener? = null,
        customSendLogic: (suspend (Message2) -> SendResult)? = null,
    )

    suspend fun sendMessage(extra: MessageExtra, ext: Map<String, String> = emptyMap())
    suspend fun sendTextMessage(content: String, ext: Map<String, String>, messageListener: MessageListener?)
    fun addOrUpdateMessage(message: Message2, listener: PigeonCallback<Message2>? = null)
    suspend fun deleteMessage(message: Message2, isLocal: Boolean = true)

    /**
     * intercept may throw, and it returns a message that may be the same instance or a different
     * one.
     */
    interface MessageInterceptor {
        @Throws(Exception::class)
        suspend fun intercept(message: Message2): Message2
    }

    class SendResult(val code: Int, val message: String)
}

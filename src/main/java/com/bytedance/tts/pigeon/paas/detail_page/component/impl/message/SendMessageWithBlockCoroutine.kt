/*
 * Runs as a coroutine body that passes a message through a suspending block and then sends the
 * result. The outcome is reported both to the component's SendMessageListener and to an optional
 * caller listener. The block gets blockData when it is present and sendMsg otherwise. Its result
 * is marked status 2 and is then either given to the component's messageSender with a callback or,
 * when sendResultBlock is set, sent through that block and judged by its code. runCatching covers
 * only block, so exceptions from sendResultBlock or send reach the caller.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl.message

import chat3.Message2 as Message
import app.compat.CompatHelper
import app.pigeon.PigeonIMError
import com.bytedance.im.core.model.ErrorInfo
import app.conversation6.MessageListener
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import kotlinx.coroutines.CoroutineScope

internal class SendMessageWithBlockCoroutine(
    private val block: suspend (Message) -> Message,
    private val blockData: Message?,
    private val sendMsg: Message,
    private val sendResultBlock: (suspend (Message) -> PigeonMessageSenderComponentApi.SendResult)?,
    private val component: PigeonMessageSenderComponent,
    private val messageListener: MessageListener?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { block(blockData ?: sendMsg) }
            .onSuccess { msg ->
                msg.status = 2
                if (sendResultBlock == null) {
                    // On this path the outcome is reported only from the callback, not by this
                    // coroutine.
                    component.messageSender.send(msg, object :
                        PigeonCallback<Message?> {
                        override fun onError(error: PigeonError?) {
                            // The component listener gets the original sendMsg and the caller
                            // listener gets the transformed msg.
                            component.sendMessageListener.onSendFailure(sendMsg, error)
                            messageListener?.onSendFailure(msg, error)
                            CompatHelper.logDebug("PigeonMessageSender", "send img msg error: $error")
                        }

                        override fun onSuccess(data: Message?) {
                            // Success is reported through onSendStart, which in
                            // SendMessageListener posts a true send result. A null data falls back
                            // to sendMsg for one listener and to msg for the other.
                            component.sendMessageListener.onSendStart(data ?: sendMsg)
                            messageListener?.onSendStart(data ?: msg)
                            CompatHelper.logDebug("PigeonMessageSender", "send img msg suc: $data")
                        }

                    })
                } else {
                    val result = sendResultBlock(msg)
                    // Any nonzero code counts as failure. For example, code 5 sets sendMsg to
                    // status 3, saves it, and reports a PigeonIMError with code 5 and the result's
                    // message.
                    if (result.code != 0) {
                        sendMsg.status = 3
                        component.messageSender.updateMessage(sendMsg, null)
                        val error = PigeonIMError(ErrorInfo.newBuilder().code(result.code).message(result.message).build())
                        component.sendMessageListener.onSendFailure(sendMsg, error)
                        messageListener?.onSendFailure(msg, error)
                    } else {
                        // On this path messageListener is notified with the message returned by
                        // block.
                        component.sendMessageListener.onSendStart(msg)
                        messageListener?.onSendStart(msg)
                    }
                }
            }
            .onFailure { e ->
                val error = PigeonIMError(ErrorInfo.newBuilder().code(-1).message(e.message).build())
                // Both listeners get sendMsg here, because block produced no message. Status 3 is
                // set and saved only after they are notified.
                component.sendMessageListener.onSendFailure(sendMsg, error)
                messageListener?.onSendFailure(sendMsg, error)
                sendMsg.status = 3
                component.messageSender.updateMessage(sendMsg, null)    
            }
    }
}

package com.bytedance.tts.pigeon.paas.detail_page.component.impl.message

import model.Message
import sender.MessageListener
import app.conversation6.MessageSender
import gec.pigeon.GecPigeonHolder
import im.message.RejectReason
import im.pigeon.api.PigeonError
import risk2.RiskDoubleCheckEvent
import risk2.SendCardErrorEvent

internal class SendMessageListener(
    private val component: PigeonMessageSenderComponent
) : MessageListener {

    override fun onSendStart(msg: Message) {
        MessageSender.sendResult(true, msg, null)
    }

    override fun onSendSuccess(msg: Message) {
        MessageSender.sendMessage(msg)
    }

    /**
     * Send failure
     */
    override fun onSendFailure(msg: Message, error: PigeonError?) {
        MessageSender.sendResult(false, msg, error)
        // A null error becomes the string "null", which falls through to the else branch; the
        // match compares the stringified errorTime against the reject reason values.
        when (error?.errorTime.toString()) {
            RejectReason.REJECT_NO_TIP.value -> {
                // The message is only queued in deleteMessages here; nothing in this listener
                // removes it.
                component.deleteMessages.add(msg)
            }
            RejectReason.REJECT_DOUBLE_CHECK.value -> {
                GecPigeonHolder.gecPigeon.pigeonDepend.eventBus()?.post(
                    RiskDoubleCheckEvent(msg),
                    RiskDoubleCheckEvent::class.java.name
                )
            }
            else -> {

            }
        }
        
        // 消息类型为 10000 时，发送 SendCardErrorEvent 事件
        if (msg.messageType() == 10000) {
            GecPigeonHolder.gecPigeon.pigeonDepend.eventBus()?.post(
                SendCardErrorEvent(
                    error?.code,
                    error?.detail ?: ""
                ),
                SendCardErrorEvent::class.java.name
            )
        }
    }
}

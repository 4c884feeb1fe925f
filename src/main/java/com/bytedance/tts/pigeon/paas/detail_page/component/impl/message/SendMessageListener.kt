/*
 * Handles a message's send lifecycle. Start and success are passed on to MessageSender. A failure
 * reports a false result and then branches on the error's reject value: REJECT_NO_TIP queues the
 * message in the component's deleteMessages, and REJECT_DOUBLE_CHECK posts a RiskDoubleCheckEvent
 * on the application-scope event bus. Messages of type 10000 also post a SendCardErrorEvent that
 * carries the error code and detail.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl.message

import chat3.Message2 as Message
import app.conversation6.MessageListener
import app.conversation6.MessageSender
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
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
        // The reject reason is matched on the string form of getErrorTime(). A null error gives
        // the string "null", which reaches the else branch unless a RejectReason value equals that
        // text.
        when (error?.getErrorTime().toString()) {
            RejectReason.REJECT_NO_TIP.getValue() -> {
                component.deleteMessages.add(msg)
            }
            RejectReason.REJECT_DOUBLE_CHECK.getValue() -> {
                ApplicationScopeViewModelProvider.get(EventBusCore::class.java).postEvent(
                    RiskDoubleCheckEvent::class.java.name,
                    RiskDoubleCheckEvent(msg),
                    0L
                )
            }
            else -> {

            }
        }
        
        // 消息类型为 10000 时，发送 SendCardErrorEvent 事件
        if (msg.type == 10000) {
            // This runs after the reject branch, whichever branch matched. When error is null it
            // sends a null code and an empty detail.
            ApplicationScopeViewModelProvider.get(EventBusCore::class.java).postEvent(
                SendCardErrorEvent::class.java.name,
                SendCardErrorEvent(
                    error?.getCode(),
                    error?.getDetail() ?: ""
                ),
                0L
            )
        }
    }
}

/*
 * Gives subclasses an onSendSuccess that does nothing, so they may skip it.
 */
package app.conversation6

import model.Message

abstract class MessageListenerAdapter : MessageListener {
    override fun onSendSuccess(msg: Message) {
    }
}

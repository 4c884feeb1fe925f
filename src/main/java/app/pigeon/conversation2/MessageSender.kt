/*
 * Implements the chat-core MessageStore for one conversation by forwarding to the conversation's
 * chat3.MessageStore. The two types share a simple name, so the field spells out the package. Each
 * write passes the store a callback: a no-op when the caller has none, a forwarder that tolerates
 * null for updates, and an adapter for send.
 */
package app.pigeon.conversation2

import chat.core.MessageStore
import com.bytedance.tts.pigeon.GECPigeon
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import chat3.Message2

class MessageSender(
    private val pigeon: GECPigeon,
    private val conversationId: String
) : MessageStore {
    /**
     * The caller cannot learn the outcome of this save, because the callback passed ignores both
     * success and error.
     */
    override fun insertMessage(message: Message2, isLocal: Boolean) {
        messageStore.saveMessage(message, isLocal, NoOpMessageCallback())
    }

    /**
     * With a listener it gets the result; with null the result is dropped by a callback that does
     * nothing.
     */
    override fun addOrUpdateMessage(message: Message2, listener: PigeonCallback<Message2>?) {
         // apply returns the non-null listener, so the elvis branch runs only when listener is
         // null and the store is called exactly once either way.
         listener?.apply {
            messageStore.addOrUpdateMessage(message, listener)
         } ?: messageStore.addOrUpdateMessage(message, NoOpMessageCallback())
    }

    override fun updateMessage(message: Message2, messageListener: PigeonCallback<Message2>?) {
        // use my own callback class and forward to callback
        messageStore.updateMessage(message, ForwardingMessageCallback(messageListener))
    }

    /**
     * The adapter is needed because the store's callback takes a non-null Message2 while listener
     * is typed with Message2?; results and errors pass through unchanged.
     */
    override fun send(message: Message2, listener: PigeonCallback<Message2?>) {
        messageStore.sendMessage(message, object : PigeonCallback<Message2> {
            override fun onSuccess(result: Message2) {
                listener.onSuccess(result)
            }

            override fun onError(error: PigeonError?) {
                listener.onError(error)
            }
        })
    }

    override suspend fun deleteMessage(message: Message2, isLocal: Boolean) {
        messageStore.removeMessage(message)
    }

    /**
     * Although declared after the methods, this is initialised in the constructor like any
     * property, so it is set before any method can run.
     */
    private val messageStore: chat3.MessageStore =
        pigeon.pigeonIMClient.getComponents().getConversationInfo(conversationId)

    /**
     * Forwards both outcomes to the wrapped callback, or drops them when it is null.
     */
    class ForwardingMessageCallback(
        private val callback: PigeonCallback<Message2>?
    ) : PigeonCallback<Message2> {
        override fun onSuccess(result: Message2) {
            callback?.onSuccess(result)
        }

        override fun onError(error: PigeonError?) {
            callback?.onError(error)
        }
    }

    class NoOpMessageCallback : PigeonCallback<Message2> {
        override fun onSuccess(result: Message2) {
            // No-op, no action needed
        }

        override fun onError(error: PigeonError?) {
            // No-op, no error handling needed
        }
    }
}

/*
 * Implements every MessageListener callback with an empty body. Subclasses override only the
 * events they care about and inherit silence for the rest. Unlike MessageListenerAdapter, nothing
 * is funneled into a shared refresh hook.
 */
package im.message.listener

import app.message.listener.MessageListener
import chat3.Message2 as Message
import chat3.MessageExtra
import chat3.MessageMetrics

/**
 * No-op listener: every callback returns without effect.
 */
open class EmptyMessageListener : MessageListener {
    /**
     * The success flag is not examined here; an override must check it if failed loads need
     * different handling.
     */
    override fun onMessagesLoaded(list: List<Message>, success: Boolean) {
    }

    override fun onConversationCleared(conversationId: String) {
    }

    override fun onMessagesFetched(
        list: List<Message>,
        direction: Int,
        from: String?,
        startIndex: Long?
    ) {
    }

    override fun onMessageAdded(message: Message) {
    }

    override fun onMessageUpdated(message: Message, hasChanged: Boolean) {
    }

    override fun onMessagesDeleted(list: List<Message>, success: Boolean) {
    }

    override fun onMessagesExtChanged(
        list: List<Message>,
        msgSource: Int,
        extra: MessageExtra
    ) {
    }

    override fun onMessageExtMapChanged(
        list: List<Message>,
        oldMsgExtMap: Map<String, Map<String?, String?>?>,
        msgSource: Int
    ) {
    }

    override fun onMessageRecalled(message: Message) {
    }

    override fun onMessageRemoved(message: Message) {
    }

    override fun onMessageStatusChanged(statusCode: Int, message: Message) {
    }

    /**
     * Status code and metrics are dropped unless a subclass overrides this.
     */
    override fun onMessageSent(statusCode: Int, message: Message, metrics: MessageMetrics) {
    }

    override fun onMessagePropertyChanged(
        msg: Message,
        oldPropertyItemListMap: Map<String, List<Any>?>,
        newPropertyItemListMap: Map<String, List<Any>?>,
        updateTimestamp: Long?,
        sender: Long?
    ) {
    }
}

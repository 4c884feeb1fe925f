package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.ConversationInboxListener
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageSendStats
import com.bytedance.im.core.model.MsgListParams
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.model.k0_2
import com.bytedance.im.core.model.DeleteResult
import im.segment.MessageRange
import protocol.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The IM core's observers: the inbox listeners, conversation observers and message observers
 * registered with the client, each told of what the core hands on.
 */
class ObserverUtils {
    private val inboxListeners = CopyOnWriteArrayList<ConversationInboxListener>()
    private val conversationObservers = CopyOnWriteArrayList<k0_2>()
    private val messageObservers = CopyOnWriteArrayList<MessageObserver>()
    private val notifyInterceptors = CopyOnWriteArrayList<(Int, Logger2) -> Boolean>()

    fun addInboxListener(listener: ConversationInboxListener) {
        inboxListeners.add(listener)
    }

    fun removeInboxListener(listener: ConversationInboxListener) {
        inboxListeners.remove(listener)
    }

    fun addConversationObserver(observer: k0_2) {
        conversationObservers.add(observer)
    }

    fun removeConversationObserver(observer: k0_2?) {
        conversationObservers.remove(observer)
    }

    fun addMessageObserver(observer: MessageObserver) {
        messageObservers.add(observer)
    }

    fun removeMessageObserver(observer: MessageObserver) {
        messageObservers.remove(observer)
    }

    /** The host's interceptor of new message notifies (by inbox type): a notify it takes is not buffered. */
    fun addNotifyInterceptor(interceptor: (Int, Logger2) -> Boolean) {
        notifyInterceptors.add(interceptor)
    }

    /** Whether an interceptor takes the inbox's new message notify. */
    fun shouldIntercept(inboxType: Int, notify: Logger2): Boolean = notifyInterceptors.any { it(inboxType, notify) }

    /**
     * Each message observer receives the new messages, in the order they registered.
     */
    fun notifyNewMessages(messages: List<Message2>, source: Int, params: MsgListParams) {
        messageObservers.forEach { it.h(messages, source, params) }
    }

    /**
     * Each message observer is told a message's send status ([code]) changed, with the send's stats.
     */
    fun notifySendStatusChanged(code: Int, message: Message2, stats: MessageSendStats) {
        messageObservers.forEach { it.o(code, message, stats) }
    }

    /**
     * Each message observer is told each message was updated.
     */
    fun notifyMessagesUpdated(messages: List<Message2>) {
        messageObservers.forEach { observer -> messages.forEach(observer::i) }
    }

    /**
     * Each message observer is told the messages were deleted ([result]: whether the store deleted them).
     */
    fun notifyMessagesDeleted(messages: List<Message2>, result: DeleteResult) {
        messageObservers.forEach { it.m(messages, result) }
    }

    /**
     * Messages were inserted into the conversation within [range] (those pulled in [insertedRange]):
     * each conversation observer is told the conversation changed.
     */
    fun notifyMessageInserted(conversationId: String, range: MessageRange, insertedRange: MessageRange) {
        conversationObservers.forEach { it.a(listOf(conversationId)) }
    }
}

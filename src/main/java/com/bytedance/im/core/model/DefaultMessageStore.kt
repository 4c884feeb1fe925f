package com.bytedance.im.core.model

import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.internal.utils.c0_2
import java.util.concurrent.ConcurrentHashMap

/**
 * The client's message store (ImContext.messageStore) for one login: the messages changed since a
 * sender last read them (updated or deleted), and the messages the server sends asynchronously.
 * Nothing is kept while logged out. A send's status changes go to the client's message observers ([observers]).
 */
class DefaultMessageStore(private val observers: ObserverUtils = ObserverUtils()) : MessageStore {

    @Volatile
    private var loggedIn = false

    private val changed = ConcurrentHashMap.newKeySet<String>()

    private val asyncSend = ConcurrentHashMap.newKeySet<String>()

    override fun onLogin() {
        loggedIn = true
    }

    override fun onLogout() {
        loggedIn = false
        changed.clear()
        asyncSend.clear()
    }

    /** Answers once per change: the caller reads the message again, which clears the mark. */
    override fun isChanged(uuid: String): Boolean = changed.remove(uuid)

    override fun markAsyncSend(uuid: String) {
        if (loggedIn) asyncSend.add(uuid)
    }

    override fun updateMessage(message: Message2) {
        markChanged(message)
    }

    override fun onDeleteMessage(message: Message2) {
        asyncSend.remove(message.uuid)
        markChanged(message)
    }

    /** The conversation's last shown message may have changed with it. */
    override fun updateConversation(conversation: Conversation) {
        conversation.lastShowMessage?.let(::markChanged)
    }

    override fun onSendStatusChanged(code: Int, message: Message2, stats: MessageSendStats) {
        observers.notifySendStatusChanged(code, message, stats)
    }

    override fun notifyMessagesUpdated(tracer: c0_2, messages: List<Message2>) {
        observers.notifyMessagesUpdated(messages)
    }

    private fun markChanged(message: Message2) {
        val uuid = message.uuid ?: return
        if (loggedIn) changed.add(uuid)
    }
}

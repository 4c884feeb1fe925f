package com.bytedance.im.core.model

import com.bytedance.im.core.internal.utils.c0_2

/**
 * The client's message store (ImContext.messageStore): started and stopped with the login, it
 * knows which messages changed since they were read and which are sent asynchronously, and takes
 * each message and conversation change.
 */
interface MessageStore {
    fun onLogin()

    fun onLogout()

    /**
     * Whether the message was changed since it was last read, so the caller reads it again from
     * the database.
     */
    fun isChanged(uuid: String): Boolean

    fun markAsyncSend(uuid: String)

    fun updateMessage(message: Message2)

    fun onDeleteMessage(message: Message2)

    fun updateConversation(conversation: Conversation)

    /** A message's send status ([code]) changed: the message observers are told, with the send's stats. */
    fun onSendStatusChanged(code: Int, message: Message2, stats: MessageSendStats)

    /** Messages changed in place (such as the status of the message they quote): the message observers are told of each; [tracer] names the caller. */
    fun notifyMessagesUpdated(tracer: c0_2, messages: List<Message2>)
}

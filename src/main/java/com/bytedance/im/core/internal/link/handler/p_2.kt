package com.bytedance.im.core.internal.link.handler

import app.im.ImContext
import callback.Callback2
import callback.CallbackAdapter
import com.bytedance.im.core.model.ErrorCode
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.proto.IMCMD

/**
 * The IM core's handler center for the chat kit's conversation calls (ConversationListImpl,
 * PigeonConversationHandler), over the client's conversation store (ImContext.eventBus): a
 * conversation deleted, one fetched as the conversation info command does, a read index moved.
 */
class p_2(private val storage: ImContext) {

    /**
     * Deletes the conversation from the store and the conversation table; the callback gets its id,
     * or ENTITY_MISSING when there is no such conversation, DB_ERROR when the table kept it.
     */
    fun d(conversationId: String, isLocal: Boolean, callback: Callback2<String>) {
        val conversation = storage.conversationCache.loadConversation(conversationId)
            ?: return callback.onError(error(ErrorCode.ENTITY_MISSING, "Conversation not found"))
        storage.eventBus.deleteConversations(listOf(conversation), true, object : CallbackAdapter<Boolean>() {
            override fun onSuccess(result: Boolean) {
                if (result) callback.onSuccess(conversationId)
                else callback.onError(error(ErrorCode.DB_ERROR, "delete conversation failed"))
            }
        })
    }

    /** The conversation arrives through [callback], fetched as the conversation info command does. */
    fun g(inboxType: Int, conversationId: String?, shortId: Long, conversationType: Int, callback: Callback2<Conversation?>) {
        storage.eventBus.fetchConversation(conversationId, IMCMD.GET_CONVERSATION_INFO_V2.value, callback)
    }

    /**
     * The conversation's read index moves up to [readIndex] (never back), and the conversation is
     * handed on to the store's listeners.
     */
    fun p(conversationId: String?, readIndex: Long) {
        val conversation = storage.conversationCache.getConversation(conversationId) ?: return
        if (conversation.readIndex < readIndex) {
            conversation.readIndex = readIndex
            storage.eventBus.dispatchConversation(conversation, 0)
        }
    }

    private fun error(code: ErrorCode, message: String): ErrorInfo =
        ErrorInfo.newBuilder().code(code.code).message(message).build()
}

package com.bytedance.im.core.model

/**
 * A conversation's key-values (ConversationKvRepo: the DAO with an in-memory cache in front), as
 * the client's services hold it.
 */
interface ConversationCacheStore {
    fun clearAll()

    /** Deletes the conversation's key; true when the DAO deleted it. */
    fun hasConversationKey(conversationId: String?, key: String?): Boolean

    fun getKv(conversationId: String?, key: String?): String?

    fun removeConversations(ids: Array<String>?): Boolean

    fun removeConversation(convId: String?): Boolean

    fun insertOrUpdate(conversationId: String?, key: String?, value: String?): Boolean
}

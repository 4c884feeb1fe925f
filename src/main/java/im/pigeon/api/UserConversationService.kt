/*
 * Binds the current user by id and resolves the peer uid of a conversation.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.UserConversationService
 */
interface UserConversationService {
    fun bindUser(user_id: Long)
    fun getPeerUid(conversationId: String): Long
}

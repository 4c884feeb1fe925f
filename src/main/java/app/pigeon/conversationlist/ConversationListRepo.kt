/*
 * Declares the contract for a conversation list source: a flow of conversations and a flow of
 * their count, plus paging, refresh, starring and closing by conversation id.
 */
package app.pigeon.conversationlist

import chat2.UIConversation
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.flow.Flow
import repository.BaseService

interface ConversationListRepo : BaseService {
    suspend fun loadMore(): ActionResult

    fun getConversations(): Flow<List<UIConversation>>

    suspend fun setConversationStar(conversationId: String, isStar: Boolean): ActionResult

    suspend fun refresh(): MessageKind

    suspend fun closeConversation(conversationId: String): ActionResult

    fun getCount(): Flow<Int>
}

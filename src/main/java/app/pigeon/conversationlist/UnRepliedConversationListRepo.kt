/*
 * Narrows the base repository's conversation list to conversations whose hasReply is false, and
 * counts that filtered list.
 */
package app.pigeon.conversationlist

import chat2.UIConversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UnRepliedConversationListRepo: BaseConversationListRepo() {
    private val conversationListFlow: Flow<List<UIConversation>> = conversationListFlow().map { list->
        list.filter { !it.hasReply }
    }
    /**
     * Must stay after conversationListFlow, because getConversations reads that property during
     * construction and would return null if it were not yet set.
     */
    private val unreadCountFlow: Flow<Int> = getConversations().map { it.size }

    override fun getConversations(): Flow<List<UIConversation>> {
        return conversationListFlow
    }

    override fun getCount(): Flow<Int> {
        return unreadCountFlow
    }

}

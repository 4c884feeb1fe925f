/*
 * Turns a search state into a SearchItem: current and history conversations are each converted to
 * UI conversations by different factory calls, then sorted and wrapped as ConversationItem.
 */
package conversationsearch

import chat2.sortMessages
import chat2.UIConversation
import app.conversation.ConversationItem
import pigeon.state.SearchResult

fun SearchResult.toSearchResult(): SearchItem {
    val currentUIConvs = currentConvList.map {
        with(UIConversation) { it.fromConversation() }
    }
    val currentConvItems = currentUIConvs.sortMessages()
        .map { ConversationItem(it) }

    val historyConvItems = historyConvList.map {
        with(UIConversation) { it.fromHistoryConversation() }
    }.sortMessages().map { ConversationItem(conversation = it) }
    return SearchItem(currentConvItems, historyConvItems)
}

package conversationsearch

import chat2.ChatMessageUtils
import chat2.UIConversation
import conversation.ConversationItem
import pigeon.state.SearchResult

/**
 * Current and history conversations are converted differently and sorted separately, so the two
 * lists never mix. History items are built with isCurrent = false.
 */
fun SearchResult.toSearchResult(): SearchItem {
    val currentUIConvs = currentConvList.map {
        with(UIConversation) { it.fromConversation() }
    }
    val currentConvItems = ChatMessageUtils.sortMessages(currentUIConvs)
        .map { ConversationItem(it) }

    val historyConvItems = ChatMessageUtils.sortMessages(historyConvList.map {
        with(UIConversation) { it.fromHistoryConversation(isCurrent = false) }
    }).map { ConversationItem(uiConversation = it) }
    return SearchItem(currentConvItems, historyConvItems)
}

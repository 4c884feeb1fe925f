/*
 * One scope's matched conversations, plus whether more pages are reported.
 */
package app.chat.search

import app.search.SearchConversationItem

data class SearchConversationResult(
    val convList: List<SearchConversationItem> = listOf(),
    val hasMore: Boolean = false
)

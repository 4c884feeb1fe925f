/*
 * Holds one search's conversation results for the order, customer and message scopes, each empty
 * by default.
 */
package app.chat.search

data class ConversationSearchResult(
    val orderConvResult: SearchConversationResult = SearchConversationResult(),
    val customerConvResult: SearchConversationResult = SearchConversationResult(),
    val messageConvResult: SearchConversationResult = SearchConversationResult()
)

/*
 * Turns a network search result into conversation lists, one for each search scope, and merges
 * later pages into the lists already collected. toSearchConversationResult drops matches that
 * cannot become a UIConversation, and it treats a null result as an empty list with hasMore false.
 * toConversationSearchResult runs that mapping for the order, customer and message scopes.
 */
package app.chat.search

import app.chat.model2.SearchScope
import chat2.UIConversation
import im.cs.data.MatchResult
import pigeon.state.SearchNetResult
import app.search.SearchConversationItem

fun toSearchConversationResult(
    searchFromType: SearchScope,
    result: MatchResult?
): SearchConversationResult {
    val conversations = result?.convs
        ?.mapNotNull {
            with(UIConversation) { it.fromMatchConversation() }
                ?.let { uiConv ->
                    SearchConversationItem(uiConv, searchFromType)
                }
        } ?: emptyList()
    return SearchConversationResult(
        conversations,
        result?.hasMore ?: false
    )
}

/**
 * Only the customer and message lists are merged; copy keeps the receiver's orderConvResult and
 * ignores the order list of newResult.
 */
fun ConversationSearchResult.mergeResults(newResult: ConversationSearchResult): ConversationSearchResult {
    // 先计算累积的会话结果和新的会话结果是否有重复，将请求结果去重
    // mergeConversations 去掉重复会话
    return copy(
        customerConvResult = customerConvResult.mergeConversations(
            newConversationResult = newResult.customerConvResult,
        ),
        messageConvResult = messageConvResult.mergeConversations(
            newConversationResult = newResult.messageConvResult
        )
    )
}

private fun SearchConversationResult.mergeConversations(
    newConversationResult: SearchConversationResult
): SearchConversationResult {
    var hasMore= newConversationResult.hasMore
    val oldSearchedConvs = convList
    val unFilteredConvList = newConversationResult.convList
    // Duplicates are removed only against ids already in convList, so two equal ids inside the new
    // page both stay.
    val newSearchedConversations = unFilteredConvList.filter { unfilteredConv ->
        oldSearchedConvs.none { oldConv ->
            oldConv.conversation.conversationId == unfilteredConv.conversation.conversationId
        }
    }
    // A page that adds nothing new ends paging. For example, old ids {1,2} and a new page {2} give
    // the merged list {1,2} with hasMore false, even if the server sent true.
    if (newSearchedConversations.isEmpty()) {
        hasMore = false
    }
    val searchedMerged = mutableListOf<SearchConversationItem>().apply {
        addAll(convList)
        addAll(newSearchedConversations)
    }
    return SearchConversationResult(
        searchedMerged,
        hasMore
    )
}

fun SearchNetResult.toConversationSearchResult(): ConversationSearchResult {
    return ConversationSearchResult(
        orderConvResult = toSearchConversationResult(SearchScope.ORDER, orders),
        customerConvResult = toSearchConversationResult(SearchScope.CUSTOMER, customers),
        messageConvResult = toSearchConversationResult(SearchScope.MSG, messages)
    )
}

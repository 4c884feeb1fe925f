/*
 * Holds the two item lists built by the search mapper and compares by value, so two results with
 * equal lists are equal.
 */
package conversationsearch

import app.conversation.ConversationItem

class SearchItem(
    currentConvList: List<ConversationItem> = emptyList(),
    historyConvList: List<ConversationItem> = emptyList(),
) {
    val currentConvList: List<ConversationItem> = currentConvList
    val historyConvList: List<ConversationItem> = historyConvList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchItem) return false

        if (currentConvList != other.currentConvList) return false
        if (historyConvList != other.historyConvList) return false

        return true
    }

    /**
     * Combines the two list hashes with the 31 multiplier over the same two lists that equals
     * compares, so equal results hash alike.
     */
    override fun hashCode(): Int {
        var result = currentConvList.hashCode()
        result = 31 * result + historyConvList.hashCode()
        return result
    }

    /**
     * The printed label is ConversationSearchResult rather than the class name, which is what logs
     * will show.
     */
    override fun toString(): String {
        return "ConversationSearchResult(currentConvList=$currentConvList, historyConvList=$historyConvList)"
    }

}

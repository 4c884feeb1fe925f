/*
 * A search-result conversation row that carries its search scope and a mutable selection flag.
 * Diffing treats two items as the same row when their conversation ids match.
 */
package app.search

import app.chat.model2.SearchScope
import app.conversation.BaseConversationItem
import diff.DiffableItem
import chat2.UIConversation

data class SearchConversationItem(override val conversation: UIConversation, private val searchFromType: SearchScope) : BaseConversationItem(conversation) {

    /**
     * Declared in the class body, so this flag is left out of the data class equals, hashCode and
     * copy.
     */
    private var selected: Boolean = false

    fun isSelected(): Boolean {
        return selected
    }

    override fun isSameItem(other: DiffableItem): Boolean {
        return if (other is SearchConversationItem) {
            conversation.conversationId == other.conversation.conversationId
        } else {
            false
        }
    }

    override fun isContentSame(other: DiffableItem): Boolean {
        return super.isContentSame(other)
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun getSearchFromType(): SearchScope {
        return searchFromType
    }
}

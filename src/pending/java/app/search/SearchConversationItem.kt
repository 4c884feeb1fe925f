package app.search

import app.chat.model2.SearchScope
import app.conversation.BaseConversationItem
import diff.DiffableItem
import chat2.UIConversation

data class SearchConversationItem(private val conversation: UIConversation, private val searchFromType: SearchScope) : BaseConversationItem(conversation) {

    private var selected: Boolean = false

    fun isSelected(): Boolean {
        return selected
    }

    override fun getConversation(): UIConversation {
        return conversation
    }

    override fun isSameItem(other: DiffableItem): Boolean {
        return if (other is SearchConversationItem) {
            conversation.getConversationId() == other.getConversation().getConversationId()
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

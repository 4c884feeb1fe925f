/*
 * Wraps a UIConversation for list diffing. Two items count as the same entry when their
 * conversation ids match, and as unchanged when their whole conversations are equal. Any other
 * item type never matches.
 */
package app.conversation

import chat2.UIConversation
import diff.DiffableItem

/**
 * A conversation item for diff tool.
 */
class ConversationItem(override val conversation: UIConversation) : BaseConversationItem(conversation) {

  override fun areItemsTheSame(newItem: DiffableItem): Boolean {
    return if (newItem is ConversationItem) {
      newItem.conversation.conversationId == conversation.conversationId
    } else {
      false
    }
  }

  override fun areContentsTheSame(newItem: DiffableItem): Boolean {
    return if (newItem is ConversationItem) {
      newItem.conversation == conversation
    } else {
      false
    }
  }

  /**
   * equals and hashCode both delegate to the wrapped conversation, so they agree with
   * areContentsTheSame.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConversationItem) return false

    return conversation == other.conversation
  }

  override fun hashCode(): Int {
    return conversation.hashCode()
  }

  override fun toString(): String {
    return "ConversationItem(conversation=$conversation)"
  }
}

package app.conversation

import chat2.UIConversation
import diff.DiffableItem

/**
 * A list row that shows one conversation.
 */
abstract class BaseConversationItem(open val conversation: UIConversation) : DiffableItem

package chat

import diff.DiffableItem
import message.starling.MessageCard
import message.starling.UIMessageBaseInfo

/** A text message's card in the chat page's list. */
data class ChatMessage(
    override val base: UIMessageBaseInfo,
) : DiffableItem, MessageCard {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is ChatMessage && other.base.uuid == base.uuid
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffableItem): Boolean {
        return other is ChatMessage && other.base == base
    }
}

/*
 * Chat item that wraps only the base info and carries no parsed extra.
 */
package chat.message

import diff.DiffableItem
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageItem

data class NotSupportMessage(
    override val base: UIMessageBaseInfo,
) : DiffableItem, UiMessageItem {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is NotSupportMessage && other.base.uuid == base.uuid
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    /**
     * Any two NotSupportMessage items count as equal content, so once matched by uuid they never
     * report a content change.
     */
    override fun areContentsTheSame(other: DiffableItem): Boolean {
        return other is NotSupportMessage
    }
}

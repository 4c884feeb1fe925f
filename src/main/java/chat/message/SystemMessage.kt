/*
 * Chat item for system messages with a showDivider flag that defaults to false. Identity is the
 * base uuid, and content equality compares the whole base but ignores showDivider, so toggling the
 * flag alone is not reported as a content change.
 */
package chat.message

import diff.DiffableItem
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageItem

data class SystemMessage(
    override val base: UIMessageBaseInfo,
    val showDivider: Boolean = false,
) : DiffableItem, UiMessageItem {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is SystemMessage && other.base.uuid == base.uuid
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffableItem): Boolean {
        return other is SystemMessage && other.base == base
    }
}

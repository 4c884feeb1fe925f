/*
 * Chat item for an image message whose extra has no default value and must be passed in, as
 * UserSendImageMessageFactory does. Items match by base uuid, and contents match only when base
 * and extra are both equal.
 */
package chat.message

import diff.DiffableItem
import im.message.ImageMessageExtra
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageItem

data class UserSendImageMessage(
    override val base: UIMessageBaseInfo,
    val extra: ImageMessageExtra,
) : UiMessageItem {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is UserSendImageMessage && other.base.uuid == base.uuid
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffableItem): Boolean {
        return other is UserSendImageMessage && other.base == base &&
            other.extra == extra
    }
}

/*
 * Chat list item for an emoticons message whose extra is parsed from the base ext map unless
 * passed in. Items match by base uuid, and contents match only when the whole base and the extra
 * are both equal.
 */
package chat.message

import diff.DiffableItem
import com.bytedance.tts.pigeon.model.EmoticonsMessageExtra
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageItem

data class EmoticonsMessage(
    override val base: UIMessageBaseInfo,
    val extra: EmoticonsMessageExtra = EmoticonsMessageExtra.create(base.ext),
) : DiffableItem, UiMessageItem {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is EmoticonsMessage && other.base.uuid == base.uuid
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffableItem): Boolean {
        return other is EmoticonsMessage && other.base == base &&
            other.extra == extra
    }
}

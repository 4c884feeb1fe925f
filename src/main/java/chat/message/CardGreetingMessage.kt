/*
 * Chat list item for a greeting card message, with its extra parsed from the base ext map by
 * default. Two items are the same when their base uuids match, and the change payload is simply
 * the new item.
 */
package chat.message

import diff.DiffableItem
import com.bytedance.tts.pigeon.model.CardGreetingExtra
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageItem

data class CardGreetingMessage(
    override val base: UIMessageBaseInfo,
    val extra: CardGreetingExtra = CardGreetingExtra.create(base.ext),
) : DiffableItem, UiMessageItem {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is CardGreetingMessage && other.base.uuid == base.uuid
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    /**
     * Hidden for every sender role other than 1, so only greetings from that role are shown.
     */
    override fun isHidden(): Boolean {
        return extra.senderRole != 1
    }

    /**
     * Compares only the base content and the parsed extra, so changes elsewhere in base do not
     * count as a content change.
     */
    override fun areContentsTheSame(other: DiffableItem): Boolean {
        return other is CardGreetingMessage && other.base.content == base.content &&
            other.extra == extra
    }
}

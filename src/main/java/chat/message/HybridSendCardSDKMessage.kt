/*
 * Chat list item for a card message that has no card content yet, so it holds no CardInfo. Items
 * match by base uuid and contents by the whole base; the private parsed extra is left out of the
 * comparison.
 */
package chat.message

import diff.DiffableItem
import com.bytedance.tts.pigeon.model.CardMessageExtra
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageItem

// Card message without card content yet
data class HybridSendCardSDKMessage(
    override val base: UIMessageBaseInfo,
    private val extra: CardMessageExtra = CardMessageExtra.create(base.ext),
) : DiffableItem, UiMessageItem {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is HybridSendCardSDKMessage && other.base.uuid == base.uuid
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffableItem): Boolean {
        return other is HybridSendCardSDKMessage && other.base == base
    }
}

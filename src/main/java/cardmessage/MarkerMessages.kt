package cardmessage

import diff.DiffableItem
import message.starling.MessageCard
import message.starling.UIMessageBaseInfo

/** The card that opens a marked span of the list; the list keeps the first one only. */
data class StartMarkerMessage(
    override val base: UIMessageBaseInfo,
) : DiffableItem, MessageCard

/** The card that closes a marked span of the list; the list keeps the first one only. */
data class EndMarkerMessage(
    override val base: UIMessageBaseInfo,
) : DiffableItem, MessageCard

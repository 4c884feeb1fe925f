/*
 * Returns an EmoticonsMessage for type 1000 with extra type "emoticons" and null for every other
 * combination; the extra is left to the message's default parsing.
 */
package chat.message

import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory

object EmoticonsMessageFactory : UiMessageFactory<EmoticonsMessage> {

    override fun createMessage(
        uiMessage: UIMessageBaseInfo,
        messageType: Int,
        messageExtraType: String,
    ): EmoticonsMessage? {
        return if (messageType == 1000 &&
            messageExtraType == "emoticons"
        ) {
            EmoticonsMessage(uiMessage)
        } else {
            null
        }
    }
}

/*
 * Builds a CardGreetingMessage only for message type 1000 with extra type "card_greeting"; any
 * other combination yields null.
 */
package chat.message

import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory

object CardGreetingMessageFactory : UiMessageFactory<CardGreetingMessage> {

    override fun createMessage(
        uiMessage: UIMessageBaseInfo,
        messageType: Int,
        messageExtraType: String,
    ): CardGreetingMessage? {
        return if (messageType == 1000 &&
            messageExtraType == "card_greeting"
        ) {
            CardGreetingMessage(uiMessage)
        } else {
            null
        }
    }
}

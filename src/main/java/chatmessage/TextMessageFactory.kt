package chatmessage

import chat.ChatMessage
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory

/** Text messages (type 1000 with the extra type "text", as the text builder sends them) become text cards. */
object TextMessageFactory : UiMessageFactory<ChatMessage> {

    override fun createMessage(
        uiMessage: UIMessageBaseInfo,
        messageType: Int,
        messageExtraType: String,
    ): ChatMessage? {
        return if (messageType == 1000 && messageExtraType == "text") ChatMessage(uiMessage) else null
    }
}

/*
 * Creates a SystemMessage for type 1005 whatever the extra type, or for type 1000 when the extra
 * type is listed in MessageTypes.systemTypes. Everything else returns null.
 */
package chat.message

import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory
import im.message.MessageTypes

object SystemMessageFactory : UiMessageFactory<SystemMessage> {

    override fun createMessage(
        uiMessage: UIMessageBaseInfo,
        messageType: Int,
        messageExtraType: String,
    ): SystemMessage? {
        return if (messageType == 1005 ||
            (messageType == 1000 && messageExtraType in MessageTypes.systemTypes)
        ) {
            SystemMessage(uiMessage)
        } else {
            return null
        }
    }
}

/*
 * Matches the same type 10000 "card" messages as HybridCardSDKMessageFactory, but only when the
 * content key is missing or empty and the message is neither sent nor failed. The presence of the
 * recall flag key excludes a message in either case.
 */
package chat.message

import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory

object HybridSendCardSDKMessageFactory : UiMessageFactory<HybridSendCardSDKMessage> {

    override fun createMessage(
        uiMessage: UIMessageBaseInfo,
        messageType: Int,
        messageExtraType: String,
    ): HybridSendCardSDKMessage? {
        if (messageType == 10000 && messageExtraType == "card" &&
            !uiMessage.ext.containsKey("a:is_template_card_recalled") &&
            (uiMessage.ext["a:msg_content"] as String?).isNullOrEmpty() && !uiMessage.isSendFailedOrSent()
        ) {
            return HybridSendCardSDKMessage(uiMessage)
        }
        return null
    }
}

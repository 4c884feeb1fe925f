/*
 * Builds a HybridCardSDKMessage for type 10000 with extra type "card" whose ext lacks the recall
 * flag key. It does so only if fetchCardInfo finds or creates a card; otherwise it returns null.
 */
package chat.message

import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory

object HybridCardSDKMessageFactory : UiMessageFactory<HybridCardSDKMessage> {

    override fun createMessage(
        uiMessage: UIMessageBaseInfo,
        messageType: Int,
        messageExtraType: String,
    ): HybridCardSDKMessage? {
        if (messageType == 10000 && messageExtraType == "card" && !uiMessage.ext.containsKey(
                "a:is_template_card_recalled"
            )) {
            val cardInfo = HybridCardSDKMessage.fetchCardInfo(uiMessage) ?: return null
            return HybridCardSDKMessage(uiMessage, cardInfo = cardInfo)
        }
        return null
    }
}

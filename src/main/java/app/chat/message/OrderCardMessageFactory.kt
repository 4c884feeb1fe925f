/*
 * Builds an OrderMessage only when the message type is 1000 and the extra type is order_card, and
 * returns null for any other pair.
 */
package app.chat.message

import message.starling.UiMessageFactory
import message.starling.UIMessageBaseInfo

object OrderCardMessageFactory : UiMessageFactory<OrderMessage> {

  override fun createMessage(
    uiMessage: UIMessageBaseInfo,
    messageType: Int,
    messageExtraType: String
  ): OrderMessage? =
    if (messageType == 1000 && messageExtraType == "order_card")
      OrderMessage(uiMessage) else null

}

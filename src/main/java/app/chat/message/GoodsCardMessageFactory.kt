/*
 * Builds a ProductMessage only when the message type is 1000 and the extra type is goods_card, and
 * returns null for any other pair.
 */
package app.chat.message

import message.starling.UiMessageFactory
import message.starling.UIMessageBaseInfo

object GoodsCardMessageFactory : UiMessageFactory<ProductMessage> {

  override fun createMessage(
    uiMessage: UIMessageBaseInfo,
    messageType: Int,
    messageExtraType: String
  ): ProductMessage? =
    if (messageType == 1000 && messageExtraType == "goods_card")
      ProductMessage(uiMessage) else null

}

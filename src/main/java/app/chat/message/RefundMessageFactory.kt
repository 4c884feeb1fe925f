/*
 * Builds a RefundMessage only for message type 1000 with extra type order_reverse_card; any other
 * pair yields null.
 */
package app.chat.message

import message.starling.UiMessageFactory
import message.starling.UIMessageBaseInfo

object RefundMessageFactory : UiMessageFactory<RefundMessage> {

  override fun createMessage(
    uiMessage: UIMessageBaseInfo,
    messageType: Int,
    messageExtraType: String
  ): RefundMessage? =
    if (messageType == 1000 && messageExtraType == "order_reverse_card")
      RefundMessage(uiMessage) else null

}

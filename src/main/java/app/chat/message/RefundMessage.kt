/*
 * Wraps an order-reverse card as a diffable item. It parses the same OrderCardExtra and uses the
 * same order-info lookup as OrderMessage, but as its own type, so diffing never matches it with an
 * order card.
 */
package app.chat.message

import com.bytedance.tts.pigeon.container.findComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.OrderInfoComponentApi
import diff.DiffableItem
import im.cs.data.OrderInfo
import com.bytedance.tts.pigeon.model.OrderCardExtra
import spark.pigeon.PigeonRuntime
import message.starling.MessageCard
import message.starling.UIMessageBaseInfo

data class RefundMessage(
  override val base: UIMessageBaseInfo,
  val extra: OrderCardExtra = OrderCardExtra.create(base.ext),
  val refundInfo: OrderInfo? = PigeonRuntime.gecPigeon.findComponentApi(OrderInfoComponentApi::class)?.getOrderInfo(extra.orderId)
) : DiffableItem, MessageCard {

  override fun isSameItem(other: DiffableItem): Boolean {
    return other is RefundMessage && other.base.uuid == base.uuid
  }

  override fun getChangePayload(other: DiffableItem): Any {
    return other
  }

  override fun isSameContent(other: DiffableItem): Boolean {
    // The looked-up order info counts: a card made again once the cache holds it rebinds its cell.
    return other is RefundMessage && other.base == base && other.extra.orderId == extra.orderId && other.refundInfo == refundInfo
  }

}

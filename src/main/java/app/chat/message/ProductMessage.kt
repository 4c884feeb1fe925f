/*
 * Wraps a product-card chat message as a diffable list item. The card extra is parsed from the
 * base ext, and product info for its goodsId is looked up once, at construction.
 */
package app.chat.message

import com.bytedance.tts.pigeon.container.findComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.ProductInfoComponentApi
import diff.DiffableItem
import im.cs.data.product.ProductInfo
import com.bytedance.tts.pigeon.model.ProductCardExtra
import spark.pigeon.PigeonRuntime
import message.starling.MessageCard
import message.starling.UIMessageBaseInfo

data class ProductMessage(
  override val base: UIMessageBaseInfo,
  val extra: ProductCardExtra = ProductCardExtra.create(base.ext),
  val productInfo: ProductInfo? = PigeonRuntime.gecPigeon.findComponentApi(ProductInfoComponentApi::class)?.getProductInfo(extra.goodsId)
) : DiffableItem, MessageCard {

  override fun isSameItem(other: DiffableItem): Boolean {
    return other is ProductMessage && other.base.uuid == base.uuid
  }

  override fun getChangePayload(other: DiffableItem): Any {
    // The other item itself is the payload, so a partial rebind receives the whole message.
    return other
  }

  override fun isSameContent(other: DiffableItem): Boolean {
    // The looked-up product info counts: a card made again once the cache holds it rebinds its cell.
    return other is ProductMessage && other.base == base && other.extra.goodsId == extra.goodsId && other.productInfo == productInfo
  }
}

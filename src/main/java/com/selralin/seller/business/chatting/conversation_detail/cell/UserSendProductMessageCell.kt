/*
 * Shows a product card inside a chat conversation: bindMessage and bindPayloads both call
 * bindProductCard, which shows a skeleton while productInfo is null and otherwise fills a vertical
 * card with price, sales count and an availability mask. It shares the viewModel's set of shown
 * card uuids so that the exposure event is reported once per message. A tap goes through a
 * debounced listener that records a click and opens the product's seller URL. createView has to
 * assign the binding before any bind runs.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import analytics.events.TrackUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.message.ProductMessage as GoodsCardMessage
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendProductCardBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.card.VerticalInfoCard
import im.cs.data.product.ProductInfo
import router.RouteNavigator
import res.DrawableResources
import app.res.StringResources

internal class UserSendProductMessageCell : BaseMessageCell<GoodsCardMessage>() {
    /**
     * Set only by createView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatMessageTypeUserSendProductCardBinding

    private fun bindProductCard(message: GoodsCardMessage) {
        val info = message.productInfo
        // Called on every bind, before the null check, so the goods id reaches the view model even
        // while the skeleton is showing.
        viewModel.setGoodsId(message.extra.goodsId)
        if (info == null) {
            binding.productInfoCard.showSkeleton(true)
            // Clears the listener from an earlier bind so that a skeleton card can't be tapped.
            binding.productInfoCard.setOnClickListener(null)
        } else {
            binding.productInfoCard.showSkeleton(false)
            // The price line collapses to one value when the min and max descriptions match, so
            // "9.90"/"9.90" gives "9.90" while "5.00"/"9.90" gives "5.00 - 9.90"; mask is true for
            // unavailable products.
            binding.productInfoCard.setData(
                VerticalInfoCard.CardInfo(
                    icon = DrawableResources.productCardIcon,
                    title = itemView.context.getString(StringResources.productCardTitle),
                    img = listOf(info.img),
                    contentName = info.productName,
                    contentCenterName =
                        if (info.skuMinPriceDesc == info.skuMaxPriceDesc)
                            info.skuMaxPriceDesc
                        else
                            "${info.skuMinPriceDesc} - ${info.skuMaxPriceDesc}",
                    contentBottomName = itemView.context.getString(
                        StringResources.productSellNum, info.sellNum
                    ),
                    mask = !info.isAvailable
                )
            )

            // 同一条消息只上报一次曝光
            if (!viewModel.shownCardIds.contains(message.base.uuid)) {
                // The uuid set lives on the viewModel, so rebinding the same message finds its
                // uuid and skips the exposure event.
                viewModel.shownCardIds.add(message.base.uuid)
                TrackUtils.trackPageShow(this, "card")
            }

            // The listener holds the ProductInfo it was built with, so a tap uses the data from
            // the bind that created it.
            binding.productInfoCard.setOnClickListener(
                ProductCardClickListener(
                    300L, this, info
                )
            )
        }

        // 消息重发回调
        binding.contentContainer.setOnResendListener {
            // The resend and avatar handlers are set in both the skeleton and the data state.
            resendMessage(message)
        }
        binding.contentContainer.setOnAvatarClickListener { openUserAvatar() }
    }

    object ProductCardTrackSetter : (TrackParams) -> Unit {
        override fun invoke(params: TrackParams) {
            params.put("type", "card")
        }
    }

    class ProductCardClickListener(
        debounceDuration: Long,
        private val cell: UserSendProductMessageCell,
        private val info: ProductInfo
    ) : DebouncedClickListener(debounceDuration) {

        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            TrackUtils.trackClick(cell, "product_card", ProductCardTrackSetter)
            // The URL is opened as given, and the click is recorded before it.
            RouteNavigator.open(cell.itemView.context, info.sellerAppUrl ?: "")
        }
    }

    override fun bindMessage(message: GoodsCardMessage) {
        super.bindMessage(message)
        binding.contentContainer.bindMessage(message.base)
        bindProductCard(message)
    }

    override fun bindPayloads(message: GoodsCardMessage, payloads: List<Any>) {
        super.bindPayloads(message, payloads)
        // On a payload update, only the message status in the container is refreshed, but the
        // product card is rebuilt in full.
        binding.contentContainer.updateMessageStatus(message.base)
        bindProductCard(message)
    }

    override fun fillTrackParams(params: TrackParams) {
        val isCustomer = U()?.base?.isExtTypeOne() ?: false
        // goodsId is null when the chain breaks, and it is still put as product_id.
        val goodsId = U()?.extra?.goodsId

        params.put("product_id", goodsId)
        params.put("module_name", "product_card")
        params.put("source", if (isCustomer) "customer" else "seller")
    }

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false; the parent only provides layout params.
        binding = ChatMessageTypeUserSendProductCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return binding.root
    }
}

/*
 * Turns a product message into a chat card, showing skeleton placeholders until the message
 * carries product info and then filling in the product image, name, price range, sales count and
 * availability. bind and bindWithPayloads both go through bindProductInfo, so a partial update
 * redraws the whole card. Product data is requested from the view model only while it is missing.
 * The view model's shownCardIds set keeps the card show event to one per message id. Clicks are
 * debounced, tracked, and then open the product's seller URL.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.events.TrackUtils
import app.agreement.AgreementTextProvider
import messages.EnterProductMessage
import res.DrawableRes
import app.res.StringResources
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeEnterProductCardBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard
import router.RouteNavigator

class EnterProductMessageCell : BaseMessageCell<EnterProductMessage>() {
    lateinit var binding: ChatMessageTypeEnterProductCardBinding

    override fun createView(parent: ViewGroup): View {
        binding = ChatMessageTypeEnterProductCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }

    override fun bind(message: EnterProductMessage) {
        super.bind(message)
        bindProductInfo(message)
    }

    override fun bindWithPayloads(message: EnterProductMessage, payloads: List<Any>) {
        // The payloads are not inspected, so any partial refresh rebinds the whole product card.
        super.bindWithPayloads(message, payloads)
        bindProductInfo(message)
    }

    private fun bindProductInfo(message: EnterProductMessage) {
        val productInfo = message.productInfo
        if (productInfo == null) {
            // not loaded yet, request the product data
            viewModel.updateProductCardData(message.extra.goodsId)
            showSkeleton(true)
            // Clearing the listener stops a recycled view from opening the previous message's
            // product while it shows the skeleton.
            binding.container.setOnClickListener(null)
        } else {
            showSkeleton(false)
            // The title style is applied before setData, each time loaded data is bound.
            binding.card.applyTitleStyle()

            binding.card.setData(
                HorizontalInfoCard.HorizontalCardInfo(
                    icon = DrawableRes.ic_shopping_bag_line,
                    title = itemView.context.getString(StringResources.contact_card_title_product),
                    images = listOf(productInfo.img),
                    contentName = productInfo.productName,
                    contentCenterName = if (productInfo.skuMinPriceDesc != productInfo.skuMaxPriceDesc)
                        productInfo.skuMinPriceDesc + " - " + productInfo.skuMaxPriceDesc
                    else
                        productInfo.skuMaxPriceDesc,
                    contentBottomName = itemView.context.getString(
                        StringResources.contact_card_sales_count,
                        productInfo.sellNum
                    ),
                    mask = productInfo.isAvailable.not()
                )
            )

            // report the card show event only once per message
            if (viewModel.shownCardIds.contains(message.baseMessage.messageId).not()) {
                viewModel.shownCardIds.add(message.baseMessage.messageId)
                TrackUtils.trackPageShow(this, "card")
            }

            binding.container.setOnClickListener(object : DebouncedClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        // The click event uses the name order_card with type card, the same values
                        // the order cell sends.
                        TrackUtils.trackClick(this@EnterProductMessageCell, "order_card") {
                            put("type", "card")
                        }
                        RouteNavigator.open(
                            binding.root.context,
                            message.productInfo!!.sellerAppUrl ?: ""
                        )
                    }
                }
            })
        }
    }

    private fun showSkeleton(skeletonShow: Boolean) {
        binding.card.showSkeleton(skeletonShow)

        // Both divider lines are hidden whether or not the skeleton shows.
        binding.bottomTip.bottomTipLine.visibility = View.GONE
        binding.bottomTip.bottomTipLineSkeleton.visibility = View.GONE

        binding.bottomTip.bottomTipText.text =
            AgreementTextProvider.formatDefaultText(itemView.context)

        binding.bottomTip.bottomTipSkeleton.visibility =
            if (skeletonShow) View.VISIBLE else View.GONE

        binding.bottomTip.bottomTipContainer.visibility =
            if (skeletonShow) View.GONE else View.VISIBLE
    }

    override fun fillTrackParams(params: TrackParams) {
        // The product id comes from currentMessage and is null when no message is bound.
        params.put("product_id", currentMessage?.extra?.goodsId)
        params.put("module_name", "product_card")
        params.put("source", "system")
    }
}

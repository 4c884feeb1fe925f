/*
 * Turns an order message into a chat card, showing skeleton placeholders until the message carries
 * order info and then filling in the product, quantity, payment and status. createView must run
 * first because it sets the binding that every later step uses. bind and bindWithPayloads both go
 * through bindOrderInfo, so a partial update redraws the whole card. The view model's shownCardIds
 * set is shared state that keeps the card show event to one per message id. fillTrackParams adds
 * this card's module fields to the tracking events it sends.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.events.TrackUtils
import messages.EnterOrderMessage
import res.DrawableRes
import app.res.StringResources
import tracking.appendTrackParamsToUri
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeEnterOrderCardBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard
import router.RouteNavigator

class EnterOrderMessageCell : BaseMessageCell<EnterOrderMessage>() {

    lateinit var binding: ChatMessageTypeEnterOrderCardBinding

    override fun createView(parent: ViewGroup): View {
        // The view is inflated without attaching it to the parent, and the binding is kept for
        // every later bind.
        binding = ChatMessageTypeEnterOrderCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }

    override fun bind(message: EnterOrderMessage) {
        super.bind(message)
        bindOrderInfo(message)
    }

    override fun bindWithPayloads(message: EnterOrderMessage, payloads: List<Any>) {
        super.bindWithPayloads(message, payloads)
        // The payloads are not inspected, so any partial refresh rebinds the whole order card.
        bindOrderInfo(message)
    }

    private fun bindOrderInfo(message: EnterOrderMessage) {
        val orderInfo = message.orderInfo
        // The view model is asked for order data on every bind, even when order info is already
        // present.
        viewModel.updateOrderCardData(message.extra.goodsId, message.extra.params)
        if (orderInfo == null) {
            showSkeleton(true)
            // Clearing the listener stops a recycled view from opening the previous message's
            // order while it shows the skeleton.
            binding.container.setOnClickListener(null)
        } else {
            showSkeleton(false)

            binding.card.setData(
                HorizontalInfoCard.HorizontalCardInfo(
                    icon = DrawableRes.ic_shopping_bag,
                    title = itemView.context.getString(StringResources.contact_card_title_order),
                    images = listOf(orderInfo.img),
                    contentName = orderInfo.productName,
                    contentCenterName = if (orderInfo.buyNum <= 1) itemView.context.getString(
                        StringResources.contact_card_quantity_one,
                        orderInfo.buyNum
                    ) else itemView.context.getString(StringResources.contact_card_quantity_more, orderInfo.buyNum),
                    contentBottomName = orderInfo.payAmountDesc
                )
            )
            binding.orderExtra.firstText.text = message.extra.goodsId
            // A missing status shows "--" rather than leaving the field blank.
            binding.orderExtra.thirdText.text = orderInfo.sellerOrderStatusDesc ?: "--"

            // report the card show event only once per message
            if (viewModel.shownCardIds.contains(message.baseMessage.messageId).not()) {
                viewModel.shownCardIds.add(message.baseMessage.messageId)
                TrackUtils.trackPageShow(this, "card")
            }

            // Taps within 300 ms of each other count as one, so a double tap opens a single page.
            binding.container.setOnClickListener(object : DebouncedClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        TrackUtils.trackClick(this@EnterOrderMessageCell, "order_card") {
                            put("type", "card")
                        }
                        RouteNavigator.open(
                            itemView.context,
                            Uri.parse(message.orderInfo!!.sellerAppUrl ?: "")
                                .appendTrackParamsToUri(this@EnterOrderMessageCell).toString()
                        )
                    }
                }
            })
        }
    }

    private fun showSkeleton(skeletonShow: Boolean) {
        binding.card.showSkeleton(skeletonShow)

        binding.orderExtra.orderExtraSkeleton.visibility = if (skeletonShow) View.VISIBLE else View.GONE
        binding.orderExtra.orderExtraContainer.visibility = if (skeletonShow) View.GONE else View.VISIBLE

        // The agreement text is set in both states; only the skeleton or the container is visible
        // at a time.
        binding.bottomTip.bottomTipText.text = itemView.context.getString(StringResources.contact_card_agreement)
        binding.bottomTip.bottomTipSkeleton.visibility = if (skeletonShow) View.VISIBLE else View.GONE
        binding.bottomTip.bottomTipContainer.visibility = if (skeletonShow) View.GONE else View.VISIBLE
    }

    override fun fillTrackParams(params: TrackParams) {
        // Every event from this cell is tagged as the order card with a system source.
        params.put("module_name", "order_card")
        params.put("source", "system")
    }
}

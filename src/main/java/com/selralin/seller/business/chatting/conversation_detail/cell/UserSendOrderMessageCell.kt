/*
 * Shows an order card inside a chat conversation: bindMessage and bindPayloads both funnel into
 * bindOrderCard, which either shows a skeleton while orderInfo is null or fills the horizontal
 * card and status row from it. The cell uses the shared viewModel for two things: passing the
 * order key, and keeping a set of message uuids whose exposure was already reported. A tap goes
 * through a debounced listener that records a click event and then opens the order's seller URL.
 * createView must run first, because it assigns the binding that every bind uses.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import analytics.events.TrackUtils
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.message.OrderMessage as OrderCardMessage
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendOrderCardBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard
import router.RouteNavigator
import res.DrawableResources
import app.res.StringResources
import app.tracking.appendTrackParamsToUri

internal class UserSendOrderMessageCell : BaseMessageCell<OrderCardMessage>() {

    /**
     * Assigned only in createView, so calling any bind method before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatMessageTypeUserSendOrderCardBinding

    private fun bindOrderCard(message: OrderCardMessage) {
        val orderInfo = message.orderInfo
        // Runs on every bind, before the null check, so the view model gets the order and SKU ids
        // even while the card is still a skeleton.
        viewModel.setOrderKey(message.extra.orderId, message.extra.skuId)

        if (orderInfo == null) {
            setSkeletonVisible(true)
            // Removes a listener left over from an earlier bind of this view, so the skeleton card
            // does nothing when tapped.
            binding.card.setOnClickListener(null)
        } else {
            setSkeletonVisible(false)
            val infoCard = binding.infoCard
            infoCard.setData(
                HorizontalInfoCard.CardInfo(
                    icon = DrawableResources.orderCardIcon,
                    title = itemView.context.getString(StringResources.orderCardTitle),
                    img = listOf(orderInfo.img),
                    contentName = orderInfo.productName,
                    contentCenterName = if (orderInfo.buyNum <= 1L) {
                        // Counts of 1 or less use the singular string: buyNum 1 gives singular,
                        // and so does 0, while 3 gives plural.
                        itemView.context.getString(StringResources.quantitySingular, orderInfo.buyNum)
                    } else {
                        itemView.context.getString(StringResources.quantityPlural, orderInfo.buyNum)
                    },
                    contentBottomName = orderInfo.payAmountDesc
                )
            )
            binding.extraBinding.apply {
                firstText.text = message.extra.orderId
                // Shows "--" when there is no status description.
                thirdText.text = orderInfo.sellerOrderStatusDesc ?: "--"
            }

            // 同一条消息只上报一次曝光
            if (!viewModel.shownCardIds.contains(message.base.uuid)) {
                // The uuid set lives on the viewModel, not on the cell, so it persists across
                // rebinds and payload updates; only the first bind that sees this uuid reaches
                // trackPageShow.
                viewModel.shownCardIds.add(message.base.uuid)
                TrackUtils.trackPageShow(this, "card")
            }

            // 订单详情点击事件
            binding.card.setOnClickListener(
                OrderCardClickListener(
                    300L, this, message
                )
            )
        }

        // 消息重发回调
        binding.contentContainer.setOnResendListener {
            // The resend and avatar handlers are set outside the if/else, so they work in both the
            // skeleton and the filled state.
            resendMessage(message)
        }
        binding.contentContainer.setOnAvatarClickListener { openUserAvatar() }
    }

    /**
     * Exactly one of the two extra layouts is visible: with the skeleton on, firstLayout shows and
     * secondLayout is gone; with it off, the reverse.
     */
    private fun setSkeletonVisible(skeletonShow: Boolean) {
        binding.infoCard.showSkeleton(skeletonShow)
        binding.extraBinding.firstLayout.visibility =
            if (skeletonShow) View.VISIBLE else View.GONE
        binding.extraBinding.secondLayout.visibility =
            if (!skeletonShow) View.VISIBLE else View.GONE
    }

    override fun bindMessage(message: OrderCardMessage) {
        super.bindMessage(message)
        binding.contentContainer.bindMessage(message.base)
        bindOrderCard(message)
    }

    override fun bindPayloads(message: OrderCardMessage, payloads: List<Any>) {
        super.bindPayloads(message, payloads)
        // A payload update refreshes only the message status in the container, but it still
        // rebuilds the whole card, so a skeleton fills in once orderInfo is present.
        binding.contentContainer.updateMessageStatus(message.base)
        bindOrderCard(message)
    }

    override fun fillTrackParams(params: TrackParams) {
        // If any step of the chain is null, isCustomer falls back to false and the source is
        // reported as "seller".
        val isCustomer = U()?.base?.isExtTypeOne() ?: false

        params.put("module_name", "order_card")
        params.put("source", if (isCustomer) "customer" else "seller")
    }

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false, so parent only supplies layout params; the returned root is
        // attached by the caller.
        binding = ChatMessageTypeUserSendOrderCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return binding.root
    }

    /**
     * Adds type=card to the params of the click event that OrderCardClickListener sends.
     */
    object OrderCardTrackSetter : (TrackParams) -> Unit {
        override fun invoke(params: TrackParams) {
            params.put("type", "card")
        }
    }

    class OrderCardClickListener(
        debounceDuration: Long,
        private val cell: UserSendOrderMessageCell,
        private val message: OrderCardMessage
    ) : DebouncedClickListener(debounceDuration) {

        override fun onDebouncedClick(v: View?) {
            // Stops here, before the click is tracked or any navigation happens, when no view is
            // supplied.
            if (v == null) return
            TrackUtils.trackClick(cell, "order_card", OrderCardTrackSetter)

            // The !! depends on this listener being attached only in the branch where orderInfo
            // was non-null; the click is tracked before the page is opened.
            RouteNavigator.open(
                cell.itemView.context,
                Uri.parse(message.orderInfo!!.sellerAppUrl ?: "")
                    .appendTrackParamsToUri(cell)
                    .toString()
            )
        }
    }

}

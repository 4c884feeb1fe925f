/*
 * Shows a refund card inside a chat conversation. Both bind paths go through bindRefundCard, which
 * shows a skeleton while refundInfo is null and otherwise fills a horizontal card with product,
 * quantity and paid amount. The viewModel receives the order key on every bind and holds the set
 * of message uuids that makes the exposure event fire once per message. A debounced tap records an
 * "order_reverse_card" click and opens the refund's seller URL with track params added. The
 * binding is assigned in createView, which must come before any bind.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import analytics.events.TrackUtils
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.message.RefundMessage
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendRefundCardBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard
import router.RouteNavigator
import res.DrawableResources
import app.res.StringResources
import app.tracking.appendTrackParamsToUri

internal class UserSendRefundMessageCell : BaseMessageCell<RefundMessage>() {

    /**
     * lateinit, so any bind that runs before createView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatMessageTypeUserSendRefundCardBinding

    private fun bindRefundCard(message: RefundMessage) {
        val refundInfo = message.refundInfo
        // Runs before the null check, so the order and SKU ids are set on every bind, including
        // skeleton binds.
        viewModel.setOrderKey(message.extra.orderId, message.extra.skuId)

        if (refundInfo == null) {
            binding.refundInfoCard.showSkeleton(true)
            // Removes a listener attached by an earlier bind, leaving the skeleton card inert.
            binding.refundInfoCard.setOnClickListener(null)
        } else {
            binding.refundInfoCard.showSkeleton(false)
            binding.refundInfoCard.setData(
                HorizontalInfoCard.CardInfo(
                    icon = DrawableResources.orderCardIcon,
                    title = itemView.context.getString(StringResources.refundCardTitle),
                    img = listOf(refundInfo.img),
                    contentName = refundInfo.productName,
                    contentCenterName = if (refundInfo.buyNum <= 1L) {
                        // The singular string covers buyNum 0 and 1; for example, 2 uses the
                        // plural string.
                        itemView.context.getString(StringResources.quantitySingular, refundInfo.buyNum)
                    } else {
                        itemView.context.getString(StringResources.quantityPlural, refundInfo.buyNum)
                    },
                    contentBottomName = refundInfo.payAmountDesc
                )
            )

            // 同一条消息只上报一次曝光
            if (!viewModel.shownCardIds.contains(message.base.uuid)) {
                // Because the uuid set sits on the viewModel, later binds and payload updates of
                // the same message skip this branch.
                viewModel.shownCardIds.add(message.base.uuid)
                TrackUtils.trackPageShow(this, "card")
            }

            // 订单详情点击事件
            binding.refundInfoCard.setOnClickListener(
                RefundCardClickListener(
                    300L, this, message
                )
            )
        }

        // 消息重发回调
        binding.contentContainer.setOnResendListener {
            // The resend and avatar handlers are bound whether or not refundInfo is present.
            resendMessage(message)
        }

        binding.contentContainer.setOnAvatarClickListener { openUserAvatar() }
    }

    override fun bindMessage(message: RefundMessage) {
        super.bindMessage(message)
        binding.contentContainer.bindMessage(message.base)
        bindRefundCard(message)
    }

    override fun bindPayloads(message: RefundMessage, payloads: List<Any>) {
        super.bindPayloads(message, payloads)
        binding.contentContainer.updateMessageStatus(message.base)
        // Refreshes only the status in the container, then rebuilds the card, so a skeleton fills
        // once refundInfo is present.
        bindRefundCard(message)
    }

    override fun fillTrackParams(params: TrackParams) {
        // When the chain yields null, source falls back to "seller".
        val isCustomer = U()?.base?.isExtTypeOne() ?: false

        params.put("module_name", "order_reverse_card")
        params.put("source", if (isCustomer) "customer" else "seller")
    }

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false; the caller attaches the returned root.
        binding = ChatMessageTypeUserSendRefundCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return binding.root
    }

    /**
     * Adds type=card to the click event that RefundCardClickListener sends.
     */
    object RefundCardTrackSetter : (TrackParams) -> Unit {
        override fun invoke(params: TrackParams) {
            params.put("type", "card")
        }
    }

    class RefundCardClickListener(
        debounceDuration: Long,
        private val cell: UserSendRefundMessageCell,
        private val message: RefundMessage
    ) : DebouncedClickListener(debounceDuration) {

        override fun onDebouncedClick(v: View?) {
            // With no view supplied, neither the click event nor navigation happens.
            if (v == null) return
            TrackUtils.trackClick(cell, "order_reverse_card", RefundCardTrackSetter)
            // The !! depends on this listener being set only after refundInfo was found non-null
            // during the bind.
            RouteNavigator.open(
                cell.itemView.context,
                Uri.parse(message.refundInfo!!.sellerAppUrl ?: "")
                    .appendTrackParamsToUri(cell)
                    .toString()
            )
        }
    }
}

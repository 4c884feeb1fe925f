/*
 * Shows an order logistics card inside a user-sent chat message, with a loading skeleton until the
 * message carries logistics info. Both bindMessage and bindPayloads funnel into bindCardData. It
 * asks the view model to fetch logistics for the order on every bind and, once
 * message.logisticsInfo is present, fills the product summary and delivery detail cards and makes
 * the card open the logistics route. A set of message uuids on the view model limits the card show
 * event to once per message across rebinds. fillTrackParams tags events with the module name and a
 * customer or seller source.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendLogisticCardBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard
import com.selralin.seller.business.chatting.conversation_detail.card.LogisticDetailCard
import java.util.Date
import logistics.UserSendLogisticsMessage
import res.DrawableRes
import app.res.StringResources
import router.RouteNavigator
import tracking.trackClick
import tracking.trackShow
import app.chat.setting.DateFormatUtils

class UserSendLogisticsMessageCell : BaseMessageCell<UserSendLogisticsMessage>() {

    lateinit var binding: ChatMessageTypeUserSendLogisticCardBinding

    private fun bindCardData(message: UserSendLogisticsMessage) {
        val logisticsInfo = message.logisticsInfo
        // Requested on every bind, even when info is already present; this cell itself only reads
        // message.logisticsInfo.
        viewModel21.fetchLogisticsInfo(message.extra.mainOrderId, message.extra.orderId)
        if (logisticsInfo == null) {
            setSkeletonShow(true)
            // Clearing the listener stops a tap on the skeleton from navigating with no data.
            binding.logisticCard.setOnClickListener(null)
        } else {
            setSkeletonShow(false)
            binding.infoCard.setData(
                HorizontalInfoCard.HorizontalCardInfo(
                    iconRes = DrawableRes.LOGISTICS_ICON,
                    title = itemView.context.getString(StringResources.LOGISTICS_CARD_TITLE),
                    contentImage = logisticsInfo.img,
                    contentName = logisticsInfo.productName,
                    contentCenterName = if (logisticsInfo.buyNum <= 1) {
                        // Counts of 0 and 1 both use the singular string; 2 and up use the plural.
                        itemView.context.getString(StringResources.ITEM_COUNT_SINGULAR, logisticsInfo.buyNum)
                    } else {
                        itemView.context.getString(StringResources.ITEM_COUNT_PLURAL, logisticsInfo.buyNum)
                    },
                    contentBottomName = logisticsInfo.payAmountDesc,
                )
            )
            binding.logisticDetailCard.setData(
                LogisticDetailCard.LogisticCardInfo(
                    company = logisticsInfo.supplierName,
                    trackingNumber = logisticsInfo.trackingNo,
                    subTitle = logisticsInfo.deliveryDateContent,
                    newsContent = logisticsInfo.logisticDetailContent,
                    newsTime = if (logisticsInfo.logisticDetailTime > 0) {
                        // A time of 0 or less is shown as an empty string; otherwise Date reads
                        // the value as epoch milliseconds.
                        DateFormatUtils.formatFullDate(Date(logisticsInfo.logisticDetailTime))
                    } else {
                        ""
                    },
                )
            )
            // The uuid is recorded on the view model, not the cell, so rebinds and payload updates
            // of the same message do not repeat the show event.
            if (!viewModel21.seenMessageIds.contains(message.base.uuid)) {
                viewModel21.seenMessageIds.add(message.base.uuid)
                trackShow("card")
            }

            binding.logisticCard.setOnClickListener(object : DebouncedClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        // Uses the logisticsInfo captured at this bind, with the message's
                        // mainOrderId attached before routing.
                        RouteNavigator.open(itemView.context, logisticsInfo.withMainOrderId(message.extra.mainOrderId))
                        trackClick("order_logistics_card") {
                            put("type", "card")
                        }
                    }
                }
            })
        }
        // Set in both branches, so resend and avatar taps work while the skeleton is showing.
        binding.contentContainer.setOnResendListener {
            resendMessage(message)
        }
        binding.contentContainer.setOnAvatarClickListener {
            openUserAvatar()
        }
    }

    private fun setSkeletonShow(skeletonShow: Boolean) {
        binding.infoCard.showSkeleton(skeletonShow)
        binding.logisticDetailCard.showSkeleton(skeletonShow)
    }

    override fun bindMessage(message: UserSendLogisticsMessage) {
        super.bindMessage(message)
        binding.contentContainer.bindMessage(message.base)
        bindCardData(message)
    }

    override fun bindPayloads(message: UserSendLogisticsMessage, payloads: List<Any>) {
        super.bindPayloads(message, payloads)
        binding.contentContainer.updateMessageStatus(message.base)
        // Card data is rebuilt on payload updates too, so a message that now carries logisticsInfo
        // replaces the skeleton, and the fetch is requested again.
        bindCardData(message)
    }

    override fun fillTrackParams(params: TrackParams) {
        // With no current item, source falls back to "seller".
        val isExtTypeOne = currentItem()?.base?.isExtTypeOne() ?: false
        params.put("module_name", "order_logistics_card")
        params.put("source", if (isExtTypeOne) "customer" else "seller")
    }

    /**
     * Assigns the lateinit binding, so it must run before either bind method.
     */
    override fun createView(parent: ViewGroup): View {
        binding = ChatMessageTypeUserSendLogisticCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }
}

/*
 * Handles the voucher tool click. It sends page and tracking events and stores false under
 * click_voucher_tool in the keyboard view model's keva. It then opens the voucher list route for a
 * result. When a voucher batch id comes back, it is sent into the conversation as a voucher card
 * whose JSON comes from CardParam.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.PageEventSender
import router.RouteNavigator as SmartRouter
import com.alvabex.lib.track.TrackParams2
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.voucher.bean.CardParam
import im.cs.shop.serv.ServiceCardType

internal class VoucherToolClick(
    private val activity: FragmentActivity,
    private val trackParams: TrackParams2,
    private val viewModel: ChatKeyboardViewModelV2,
    private val detailViewModel: ConversationDetailViewModelV2,
) : () -> Unit {
    override fun invoke() {
        onVoucherClick()
    }

    fun onVoucherClick() {
        PageEventSender.sendEvent(
            "voucher",
            "c12562.d4014",
            PageFinder.via(activity)
        )
        EventSender.track(trackParams, "voucher")
        viewModel.keva.storeBoolean("click_voucher_tool", false)

        // Captured before the route opens, so the result handler can compare it with the
        // identifier that is current when the result arrives.
        val curIdentifier = detailViewModel.currentIdentifier()
        SmartRouter.openRouteForResult(
            activity,
            "ttseller://im/voucher/list",
            1023,
            {},
        ) { _, resultCode, data ->
            // 1024 means a voucher was picked; only send it if the conversation did not change meanwhile
            if (resultCode == 1024) {
                // A missing voucher_batch_id extra sends nothing.
                data.getStringExtra("voucher_batch_id")?.let { batchId ->
                    if (detailViewModel.currentIdentifier() == curIdentifier) {
                        // The card type is the VOUCHER_CARD code as a string.
                        detailViewModel.sendCard(
                            ServiceCardType.VOUCHER_CARD.code().toString(),
                            CardParam(batchId).toJson(),
                            "im_voucher_workbench_placeholder_voucher_card"
                        )
                    }
                }
            }
        }
    }
}

/*
 * Handles a tap on the voucher option: it tracks the click, stores the click_voucher_tool flag as
 * false, then opens the voucher list for a result and may send a voucher card once a batch id
 * comes back.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import router.RouteNavigator as SmartRouter
import com.alvabex.lib.track.TrackParams2
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.voucher.bean.CardParam
import im.cs.shop.serv.ServiceCardType

/**
 * Encapsulates the behaviour executed when VOUCHER option is selected.
 */
internal class VoucherClickHandler(
    private val params: TrackParams2,
    private val viewModel: ChatKeyboardViewModel,
    private val detailViewModel: ConversationDetailViewModel,
    private val activity: FragmentActivity,
) : () -> Unit {

    override fun invoke() {
        onVoucherClick()
    }

    fun onVoucherClick() {
        EventSender.sendClickEvent(params, "voucher")
        viewModel.keva.storeBoolean("click_voucher_tool", false)
        // Kept so it can be compared with the instance id that is current when the result comes
        // back.
        val curIdentifier = detailViewModel.getInstanceId()
        // Opened with request code 1023 and VoucherRouteSetup; the lambda ignores the first
        // argument and passes on the result code and data intent.
        SmartRouter.openRouteForResult(
            activity,
            "ttseller://im/voucher/list",
            1023,
            VoucherRouteSetup
        ) { _, resultCode, data ->
            onVoucherResult(detailViewModel, curIdentifier, resultCode, data)
        }
    }

    private fun onVoucherResult(
        detailViewModel: ConversationDetailViewModel,
        curIdentifier: String,
        resultCode: Int,
        data: Intent?,
    ) {
        // Any result code other than 1024 is ignored, and so is a result without a
        // voucher_batch_id extra.
        if (resultCode == 1024) {
            val id = data?.getStringExtra("voucher_batch_id")
            // Only send the card if the user is still in the same conversation
            if (id != null && detailViewModel.getInstanceId() == curIdentifier) {
                // The card type is the VOUCHER_CARD value as a string, and the payload is the JSON
                // of a CardParam built from the batch id.
                detailViewModel.sendCardMessage(
                    ServiceCardType.VOUCHER_CARD.value.toString(),
                    CardParam(id).toJson(),
                    "im_voucher_workbench_placeholder_voucher_card"
                )
            }
        }
    }
}

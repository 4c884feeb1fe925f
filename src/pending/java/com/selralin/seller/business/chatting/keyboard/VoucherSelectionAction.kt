/*
 * Handles a tap on the voucher tool. It logs the tap, clears a stored flag and opens the voucher
 * list screen. When a voucher comes back, it sends that voucher as a card message in the
 * conversation. The conversation identifier is read before the screen opens and compared again
 * when the result arrives.
 */
package com.selralin.seller.business.chatting.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.smartrouter.util.openRouteForResult
import com.alvabex.lib.track.f_2
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.voucher.bean.CardParam
import im.cs.shop.serv.CardType

internal class VoucherSelectionAction(
    private val track: f_2,
    private val model: ChatKeyboardViewModel,
    private val detailViewModel: ConversationDetailViewModel,
    private val activity: FragmentActivity
) : () -> Unit {

    override fun invoke() {
        track.sendEvent("voucher")
        // Stores false under click_voucher_tool in model.keva once the tool has been used.
        model.keva.storeBoolean("click_voucher_tool", false)

        val currentIdentifier = detailViewModel.currentIdentifier()
        // 1023 is the request code for this screen. VoucherRouteConfigurer adds no route options.
        openRouteForResult(activity, "ttseller://im/voucher/list", 1023, VoucherRouteConfigurer) { _, resultCode, intent ->
            // 1024 is the result code sent back when a voucher was picked
            if (resultCode == 1024) {
                // If voucher_batch_id is missing, nothing is sent.
                val voucherId = intent.getStringExtra("voucher_batch_id")
                // Only send the card if the same conversation is still open
                if (voucherId != null && detailViewModel.currentIdentifier() == currentIdentifier) {
                    // The card type is sent as VOUCHER_CARD's numeric value in text form, and the
                    // voucher id is wrapped in CardParam and turned into JSON.
                    detailViewModel.sendCardMessage(
                        CardType.VOUCHER_CARD.value.toString(),
                        CardParam(voucherId).toJson(),
                        "im_voucher_workbench_placeholder_voucher_card"
                    )
                }
            }

        }
    }
}

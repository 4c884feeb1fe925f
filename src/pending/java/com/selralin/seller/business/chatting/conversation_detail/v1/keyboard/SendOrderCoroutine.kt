/*
 * Fetches an order reference for the current conversation and opens the chat page prefilled with
 * it. As a suspend function over a CoroutineScope it sends an "order" event, sets isLoading,
 * awaits ChatKeyboardViewModel.fetchOrderUri with the conversation's orderId, and then either
 * routes to the chat page or shows a toast. Navigation and the toast both use the same activity
 * passed in at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.infra.event_sender.send
import com.bytedance.i18n.magellan.infra.utillib.text.firstNonBlank
import com.bytedance.i18n.magellan.mux_business.toast.ctToast
import router.RouteNavigator as SmartRouter
import com.alvabex.lib.track.f_2
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.router.ChatPageRouter
import com.selralin.seller.business.pigeon.service.model.PigeonResult.PigeonError
import com.selralin.seller.business.pigeon.service.model.PigeonResult.PigeonSuccess
import kotlinx.coroutines.CoroutineScope

internal class SendOrderCoroutine(
    private val trackParams: f_2,
    private val model: ChatKeyboardViewModel,
    private val detailViewModel: ConversationDetailViewModel,
    private val activity: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        trackParams.send("order")
        // Loading stays on for the whole fetch, and the finally block turns it off however it ends.
        model.updateState { copy(isLoading = true) }
        try {
            // Only PigeonSuccess and PigeonError are handled; on success result.value becomes the
            // prefilled shop order id.
            when (val result = model.fetchOrderUri(detailViewModel.conversationInfo.orderId)) {
                is PigeonSuccess -> {
                    // If conversation2 is null, the page opens with an empty conversation id
                    // rather than being skipped; the final argument is true here, while
                    // SendProductCoroutine passes false.
                    SmartRouter.open(
                        activity,
                        ChatPageRouter.openChatPage(
                            trackParams,
                            detailViewModel.conversation2?.conversationId ?: "",
                            detailViewModel.instanceId,
                            prefilledShopOrderId = result.value, true
                        )
                    )
                }
                is PigeonError -> {
                    // firstNonBlank chooses between the server message and the generic try-again
                    // string, so a blank message from the error still produces readable text.
                    ctToast(
                        activity,
                        firstNonBlank(
                            result.message,
                            activity.getString(R.string.wrong_try_again_common)
                        )
                    )
                }
            }
        } finally {
            // Runs also when fetchOrderUri or the navigation throws, so loading never stays on.
            model.updateState { copy(isLoading = false) }
        }
    }
}

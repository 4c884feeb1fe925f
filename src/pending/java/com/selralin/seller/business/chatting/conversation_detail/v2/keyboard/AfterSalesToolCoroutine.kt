/*
 * Runs the after-sales keyboard tool as a suspend function over a coroutine scope. It records a
 * tracking event and sets the keyboard view model to loading. It then asks that view model for an
 * after-sales URI keyed by the session's after-sales id. On success it opens a chat page route
 * built from that URI; on error it shows a toast. The loading flag is set before the fetch and
 * cleared in a finally block, so it is true only while the fetch and the navigation run.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.utillib.text.StringUtils
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import router.RouteNavigator as SmartRouter
import com.alvabex.lib.track.TrackParams2
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.router.ChatPageRouter
import com.selralin.seller.business.pigeon.service.model.PigeonResult
import kotlinx.coroutines.CoroutineScope

internal class AfterSalesToolCoroutine(
    private val sp: TrackParams2,
    private val viewModel: ChatKeyboardViewModelV2,
    private val detailViewModel: ConversationDetailViewModelV2,
    private val activity: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Tracked before loading starts, so the click is counted even when the fetch fails.
        EventSender.track(sp, "after_sales")

        viewModel.setState { copy(isLoading = true) }
        try {
            val sessionInfo = detailViewModel.sessionInfo()
            val salesUriResult = viewModel.fetchAfterSalesUri(sessionInfo.afterSalesId())
            when (salesUriResult) {
                is PigeonResult.Success -> {
                    // A null current conversation gives an empty conversation id; the last
                    // argument is true here, where the product tool passes false.
                    val uri =
                        ChatPageRouter.buildRoute(
                            sp,
                            detailViewModel.currentConversation()?.conversationId()
                                .orEmpty(),
                            detailViewModel.currentIdentifier(),
                            salesUriResult.value(),
                            true,
                        )
                    SmartRouter.open(activity, uri)
                }

                is PigeonResult.Error -> {
                    // Shows the error's message, with the common try-again string passed to
                    // StringUtils.orDefault as the default.
                    ToastUtils.show(
                        activity,
                        StringUtils.orDefault(
                            salesUriResult.message(),
                            activity.getString(R.string.error_message_wrong_try_again_common)
                        ),
                    )
                }
            }
        } finally {
            // Runs also when the fetch or the navigation throws, so isLoading never stays true.
            viewModel.setState { copy(isLoading = false) }
        }
    }
}

/*
 * Opens the product tool from the chat keyboard. It sends a page event with the activity's referer
 * view and a tracking event. It then builds a chat page route from the current conversation and
 * the product tool URL in IMSetting, and opens it. Unlike the after-sales tool there is no fetch
 * and no loading state, so navigation follows the events directly.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.PageEventSender
import router.RouteNavigator as SmartRouter
import com.alvabex.lib.track.TrackParams2
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.router.ChatPageRouter
import com.selralin.seller.business.chatting.settings.IMSetting
import kotlinx.coroutines.CoroutineScope

internal class ProductToolCoroutine(
    private val activity: FragmentActivity,
    private val sp: TrackParams2,
    private val viewModel: ConversationDetailViewModelV2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val refererView = PageFinder.via(activity)
        PageEventSender.sendEvent("product", "c12562.d18384", refererView)
        EventSender.track(sp, "product")

        val uri =
            ChatPageRouter.buildRoute(
                sp,
                viewModel.currentConversation()?.conversationId().orEmpty(),
                viewModel.currentIdentifier(),
                IMSetting.instance().productToolUrl(),
                false,
            )
        SmartRouter.open(activity, uri)
    }
}

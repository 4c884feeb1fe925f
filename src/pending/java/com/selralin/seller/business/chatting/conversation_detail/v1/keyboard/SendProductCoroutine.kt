/*
 * Opens the chat page with the product URI taken from IMSetting, after sending a "product" event
 * through trackParams. Unlike SendOrderCoroutine it fetches nothing and toggles no loading state,
 * so the work is a single routing call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.event_sender.send
import router.RouteNavigator as SmartRouter
import com.alvabex.lib.track.f_2
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.router.ChatPageRouter
import com.selralin.seller.business.chatting.settings.IMSetting
import kotlinx.coroutines.CoroutineScope

internal class SendProductCoroutine(
    private val trackParams: f_2,
    private val activity: FragmentActivity,
    private val detailViewModel: ConversationDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        trackParams.send("product")
        // A null conversation2 gives an empty conversation id, and the final argument false
        // separates this flow from the order flow's true.
        SmartRouter.open(
            activity,
            ChatPageRouter.openChatPage(
                trackParams,
                detailViewModel.conversation2?.conversationId ?: "",
                detailViewModel.instanceId,
                IMSetting.getInstance().productUri, false
            ),
        )
    }
}
